CREATE TABLE registered_db (id VARCHAR(64) PRIMARY KEY, name VARCHAR(255), server VARCHAR(255), instance VARCHAR(255),
	dbname VARCHAR(255), username VARCHAR(255), jndi_name VARCHAR(255))
