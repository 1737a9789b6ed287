/*
 * Builds an in-memory H2 registry from servercore.sql with two rows and binds a sales data source
 * and the core in JNDI. It then checks lookups through the interface fetched back from JNDI, the
 * same path other callers use.
 */
package cg.cz.servercore;

import static org.junit.Assert.*;

import java.util.Map;

import javax.naming.InitialContext;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.*;

public class ServerCoreTest {
	static JdbcDataSource sales = new JdbcDataSource();
	static IServerCore1 core;

	@BeforeClass
	public static void setUp() throws Exception {
		JdbcDataSource registry = new JdbcDataSource();
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after this connection closes, since
		// the core opens its own connections on each call.
		registry.setURL("jdbc:h2:mem:r;DB_CLOSE_DELAY=-1");
		registry.getConnection().createStatement().execute("RUNSCRIPT FROM 'classpath:/servercore.sql';"
				+ "INSERT INTO registered_db VALUES ('1','Sales','h:1','i','sales','joe','jdbc/sales'),('2','Stock','h',NULL,'stock','ann','')");
		new InitialContext().rebind("jdbc/sales", sales);
		ServerCore.bind(registry);
		core = (IServerCore1) new InitialContext().lookup(Globals.JNDI_SERVERCORE_NAME);
	}

	@Test
	public void resolveDbid() throws Exception {
		assertEquals("1", core.resolveDbid("h:1", "i", "sales", "joe"));
		// The Stock row has a NULL instance, yet it matches because null filters are skipped.
		assertEquals("2", core.resolveDbid(null, null, null, "ann"));
		// Instance and database are swapped here, so no row matches and null comes back.
		assertNull(core.resolveDbid("h:1", "sales", "i", "joe"));
		assertNull(core.resolveDbid(null, null, null, "bob"));
	}

	@Test
	public void resolveDataSource() throws Exception {
		// resolveDataSource takes database before instance, so this matches the Sales row, and
		// assertSame shows that the object bound in setUp is returned.
		assertSame(sales, core.resolveDataSource("h:1", "sales", "i", "joe"));
		assertNull(core.resolveDataSource("h:1", "i", "sales", "joe"));
	}

	@Test
	public void readDatabases() throws Exception {
		assertEquals(Map.of("Sales", "1", "Stock", "2"), core.readDatabases());
	}
}
