/*
 * Mazes are loaded from the web app's files and rendered into a string page, then checked for
 * image tags and script values.
 */
package com.tortalia.maze;

import static org.junit.Assert.assertTrue;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

public class IOUtilTest
{
	private static String page(int num) throws Exception
	{
		// The static path must be set before readMaze runs, so that it finds the maze files under
		// the web app folder.
		MazeContextListener.parentPath = "src/main/webapp";
		Maze maze = IOUtil.readMaze(num);
		StringWriter page = new StringWriter();
		PrintWriter out = new PrintWriter(page);
		IOUtil.writeMaze(maze, out);
		IOUtil.writeMazeScript(maze, num, out);
		out.flush();
		return page.toString();
	}
	
	@Test
	public void pageShowsTheMazeAndItsValues() throws Exception
	{
		String page = page(1);
		// The explorer of maze 1 is expected at pixel (60, 300), shown as a 60 by 60 image.
		assertTrue(page.contains("id=\"man\" src=\"images/mandown.gif\" width=\"60\" height=\"60\" style=\"position:absolute;left:60;top:300\""));
		assertTrue(page.contains("id=\"mummy0\" src=\"images/whitedown.gif\" width=\"60\" height=\"60\" style=\"position:absolute;left:240;top:60\""));
		for(String value : new String[] {"mummytypes=[0];", "mummyweights=[1];", "doorx=5;", "doory=0;", "linenum=7;", "togglenum=0;", "trapx=[3];", "trapy=[3];"})
			assertTrue(value, page.contains(value));
		// Maze 2 is expected to start with a scorpion at (60, 60).
		assertTrue(page(2).contains("id=\"scorpion0\" src=\"images/scorpiondown.gif\" width=\"60\" height=\"60\" style=\"position:absolute;left:60;top:60\""));
	}
	
	@Test(expected = FileNotFoundException.class)
	public void missingMazeIsNotFound() throws Exception
	{
		// No maze file 3 exists, so reading it must throw FileNotFoundException.
		page(3);
	}
}
