/*
 * Stores the web application's real root path in the static `parentPath` at startup;
 * `IOUtil.readMaze` resolves maze files against it.
 */
package com.tortalia.maze;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class MazeContextListener implements ServletContextListener
{
	public static String parentPath;
	
	@Override
	public void contextInitialized(ServletContextEvent event)
	{
		ServletContext context = event.getServletContext();
		// `getRealPath` may return null when the container gives no filesystem path.
		parentPath = context.getRealPath("/");
	}
	
	@Override
	public void contextDestroyed(ServletContextEvent event)
	{
	}
}
