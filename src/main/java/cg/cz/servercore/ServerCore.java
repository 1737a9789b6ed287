/*
 * Answers lookups against the registered_db table reached through the registry data source,
 * opening a new connection for every call. resolveDbid and resolveDataSource both go through find,
 * which scans every row and returns one column of the first row whose server, instance, dbname and
 * username match the non-null filters. resolveDataSource then looks up the stored JNDI name. bind
 * publishes one instance in JNDI for other code to look up.
 */
package cg.cz.servercore;

import java.sql.*;
import java.util.*;

import javax.naming.*;
import javax.sql.DataSource;

/**
 * {@link IServerCore1} over the table of servercore.sql.
 */
public class ServerCore implements IServerCore1 {
	private final DataSource registry;

	public ServerCore(DataSource registry) {
		this.registry = registry;
	}

	/**
	 * Binds a core over the registry under {@link Globals#JNDI_SERVERCORE_NAME}.
	 */
	public static void bind(DataSource registry) throws NamingException {
		new InitialContext().rebind(Globals.JNDI_SERVERCORE_NAME, new ServerCore(registry));
	}

	public String resolveDbid(String server, String instance, String database, String username) throws SQLException {
		return find("id", server, instance, database, username);
	}

	/**
	 * Takes database before instance, unlike resolveDbid, but passes them to find in its server,
	 * instance, database, username order. When no row matches, it returns null without a JNDI
	 * lookup, and a naming failure is rethrown as SQLException.
	 */
	public DataSource resolveDataSource(String server, String database, String instance, String username) throws SQLException {
		String jndiName = find("jndi_name", server, instance, database, username);
		try {
			return jndiName == null ? null : (DataSource) new InitialContext().lookup(jndiName);
		} catch (NamingException e) {
			throw new SQLException(e);
		}
	}

	public Map<String, String> readDatabases() throws SQLException {
		// Keyed by name, so if two rows share a name, the row read later overwrites the earlier
		// one.
		Map<String, String> databases = new HashMap<>();
		try (Connection c = registry.getConnection(); ResultSet rs = c.prepareStatement("SELECT name, id FROM registered_db").executeQuery()) {
			while (rs.next())
				databases.put(rs.getString(1), rs.getString(2));
		}
		return databases;
	}

	/**
	 * Column of the first record matching each filter given: server, instance, dbname, username.
	 */
	private String find(String column, String... filters) throws SQLException {
		try (Connection c = registry.getConnection();
				ResultSet rs = c.prepareStatement("SELECT " + column + ", server, instance, dbname, username FROM registered_db").executeQuery()) {
			// Filter i is compared with result column i + 2, so the filters must follow the
			// SELECT's column order after the requested column. A null filter accepts any value,
			// including SQL NULL, while a non-null filter never matches a NULL column.
			records: while (rs.next()) {
				for (int i = 0; i < filters.length; i++)
					if (filters[i] != null && !filters[i].equals(rs.getString(i + 2)))
						continue records;
				return rs.getString(1);
			}
			return null;
		}
	}
}
