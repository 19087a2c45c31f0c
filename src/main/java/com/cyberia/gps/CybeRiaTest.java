/*
 * Empty JUnit test case whose setup only calls the superclass setup.
 */
package com.cyberia.gps;

import junit.framework.TestCase;

public class CybeRiaTest extends TestCase {

	@Override
	protected void setUp() throws Exception {
		super.setUp();
	}	
}
