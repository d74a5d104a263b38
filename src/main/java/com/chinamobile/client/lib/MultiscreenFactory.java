/*
 * Returns a newly constructed MultiscreenHelper on each call.
 */
package com.chinamobile.client.lib;

public class MultiscreenFactory
{
	public static MultiscreenHelper createMultiscreenApi()
	{
		return new MultiscreenHelper();
	}
}
