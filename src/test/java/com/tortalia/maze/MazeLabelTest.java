/*
 * A real MazeLabel is driven through its popup items and synthetic mouse events, and the resulting
 * maze is checked directly or after a round trip through an object stream.
 */
package com.tortalia.maze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JMenuItem;

import org.junit.Test;

public class MazeLabelTest
{
	/**
	 * JUnit creates a new instance for each test, so every test starts from the default 6 by 6
	 * maze with the Wall tool.
	 */
	private MazeLabel label = new MazeLabel();
	
	private void choose(String tool)
	{
		for(Component item : label.getComponentPopupMenu().getComponents())
			if(item instanceof JMenuItem && ((JMenuItem) item).getText().equals(tool))
				((JMenuItem) item).doClick();
	}
	
	private void mouse(int id, int x, int y)
	{
		// BUTTON1 is needed because mouseReleased edits only for the left button.
		label.dispatchEvent(new MouseEvent(label, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}
	
	// cells and corners are 30 pixels apart, below 16 pixels of text and a ring of cells for the door
	private void drag(int x1, int y1, int x2, int y2)
	{
		mouse(MouseEvent.MOUSE_PRESSED, 30 + x1 * 30, 46 + y1 * 30);
		mouse(MouseEvent.MOUSE_RELEASED, 30 + x2 * 30, 46 + y2 * 30);
	}
	
	private void click(int x, int y)
	{
		// Adding 15 pixels hits the cell centre; click(3, 4) sends (135, 181), and edit gives
		// floorDiv(135, 30) - 1 = 3 and floorDiv(165, 30) - 1 = 4.
		mouse(MouseEvent.MOUSE_PRESSED, 45 + x * 30, 61 + y * 30);
		mouse(MouseEvent.MOUSE_RELEASED, 45 + x * 30, 61 + y * 30);
	}
	
	@Test
	public void designedMazeIsSavedAndOpened() throws Exception
	{
		// Uses the default Wall tool to draw a vertical wall two cells long.
		drag(1, 0, 1, 2);
		choose("Explorer");
		click(3, 4);
		
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		label.maze.writeObject(out);
		out.close();
		Maze maze = Maze.readObject(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		
		assertEquals("Explorer", label.getText());
		assertEquals(1, maze.lines.size());
		assertTrue(maze.lines.get(0).equals(new Line(1, 0, 1, 2)));
		assertEquals(3, maze.manx);
		assertEquals(4, maze.many);
	}
	
	@Test
	public void editingRules()
	{
		// Dragging the same wall backwards removes it, and the diagonal drag is rejected, so no
		// walls are left.
		drag(0, 1, 2, 1);
		drag(2, 1, 0, 1);
		drag(0, 0, 2, 2);
		assertEquals(0, label.maze.lines.size());
		
		choose("Gate");
		drag(3, 3, 3, 5);
		// The click after adding a gate places that gate's key instead of using the tool.
		click(4, 1);
		ToggleLine gate = label.maze.toggles.get(0);
		assertEquals(Arrays.asList(4, 1, 1), Arrays.asList(gate.togglex, gate.toggley, gate.state));
		
		choose("Door");
		// (2, 2) is inside the grid and (-1, -1) is a ring corner, so both are ignored and the
		// door stays at its default (6, 5).
		click(2, 2);
		click(-1, -1);
		assertEquals(Arrays.asList(6, 5), Arrays.asList(label.maze.doorx, label.maze.doory));
		click(2, -1);
		assertEquals(Arrays.asList(2, -1), Arrays.asList(label.maze.doorx, label.maze.doory));
		
		choose("Trap");
		click(1, 1);
		// The second click on the same cell removes the trap that the first click added.
		click(1, 1);
		assertEquals(0, label.maze.traps.size());
	}
	
	@Test
	public void sortLinesDrawsTouchingWallsInOrder()
	{
		// The three walls meet at corner (1, 1), and far touches none of them.
		Line across = new Line(0, 1, 1, 1), above = new Line(1, 0, 1, 1), below = new Line(1, 1, 1, 2), far = new Line(4, 4, 5, 4);
		List<Line> lines = new ArrayList<Line>(Arrays.asList(below, far, across, above));
		Maze.sortLines(lines);
		assertTrue(lines.toString(), lines.indexOf(above) < lines.indexOf(across) && lines.indexOf(across) < lines.indexOf(below));
	}
}
