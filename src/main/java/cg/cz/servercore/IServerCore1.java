package cg.cz.servercore;

import java.sql.SQLException;
import java.util.Map;

import javax.sql.DataSource;

/**
 * The two resolve methods take the same filters in different orders: resolveDbid is server,
 * instance, database, username, while resolveDataSource is server, database, instance, username.
 * All are Strings, so the compiler will not catch a swapped database and instance. Both return
 * null when no record matches.
 */
public interface IServerCore1 {
	/**
	 * The method accepts several input filter parameters and looks among available databases for matching record.<br>
	 * The method is primarily used for resolving already <i>logged</i> connections; most commonly
	 * identified via the <i>username</i> parameter.
	 * 
	 * @param server		Hostname of the Database server. May contain also port.
	 * @param instance		Instance name for MS SQL DBs eventually TNS for Oracle DBs. Can be omitted for most databases.
	 * @param database		Database name. For Oracle can be filled with the SID.
	 * @param username		Name of the user used to log into the database.
	 * @return ID of the database connection; or null if DB cannot be found.
	 * @throws SQLException
	 */
	String resolveDbid(String server, String instance, String database, String username) throws SQLException;
	
	/**
	 * The method accepts several input filter parameters and looks among available databases for matching record.
	 * <p>
	 * The method is primarily used for resolving already <i>logged</i> connections; most commonly
	 * identified via the <i>username</i> parameter.
	 * 
	 * @param server		Hostname of the Database server. May contain also port.
	 * @param database		Database name. For Oracle can be filled with the SID.
	 * @param instance		Instance name for MS SQL DBs eventually TNS for Oracle DBs. Can be omitted for most databases.
	 * @param username		Name of the user used to log into the database.
	 * @return An instance of {@link DataSource}; or null if no database connection found that mach all filter parameters.
	 * @throws SQLException
	 */
	public DataSource resolveDataSource(String server, String database, String instance, String username) throws SQLException;
	
	/**
	 * Reads available databases and returns as a map of friendly name:id.
	 * 
	 * @throws SQLException
	 */
	public Map<String, String> readDatabases() throws SQLException;
}
