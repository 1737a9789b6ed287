/*
 * Holds one shared constant: the name string "global/servercore".
 */
package cg.cz.servercore;

public class Globals {
	public static final String JNDI_SERVERCORE_NAME = "global/servercore";
}
