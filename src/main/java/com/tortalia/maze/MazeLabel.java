/*
 * A Swing label is used as a maze editor: a right-click popup picks a tool or a file action, and
 * each left-button release edits the maze at the mouse position. A press records where a drag
 * began and the release decides the result: a wall or gate from a drag between grid corners, or a
 * cell for the explorer, door, enemies and traps. A new gate waits in keyless until the next click
 * inside the grid places its key. Painting maps cells and corners back to pixels through x and y,
 * with one ring of cells around the grid for the door.
 */
package com.tortalia.maze;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

public class MazeLabel extends JLabel implements ActionListener
{
	private static final long serialVersionUID = 1L;
	
	// a cell's size in pixels, and the room above the maze for the text
	private static final int Block = 30, Top = 16;
	
	public Maze maze = new Maze(6, 6);
	private String tool = "Wall";
	private ToggleLine keyless; // the gate whose key the next click places
	/**
	 * Set on every mouse press and read on release as the start of a wall or gate drag.
	 */
	private int pressx, pressy;
	
	public MazeLabel()
	{
		// The label's text always shows the current tool name.
		super("Wall");
		setVerticalAlignment(SwingConstants.TOP);
		JPopupMenu menu = new JPopupMenu();
		for(String name : new String[] {"Wall", "Gate", "Explorer", "Door", "White mummy", "Red mummy", "Scorpion", "Trap", "New...", "Open...", "Save..."})
		{
			// Puts a separator between the tools and the file actions.
			if(name.equals("New..."))
				menu.addSeparator();
			JMenuItem item = new JMenuItem(name);
			item.addActionListener(this);
			menu.add(item);
		}
		setComponentPopupMenu(menu);
		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent event)
			{
				pressx = event.getX();
				pressy = event.getY();
			}
			
			@Override
			public void mouseReleased(MouseEvent event)
			{
				// Only the left button edits; the right button opens the popup menu.
				if(event.getButton() == MouseEvent.BUTTON1)
					edit(event.getX(), event.getY());
			}
		});
	}
	
	private void edit(int x, int y)
	{
		// Pixels become cell indexes after dropping the text strip and the outer ring; for example
		// (45, 61) gives floorDiv(45, 30) - 1 = 0 and floorDiv(45, 30) - 1 = 0, the top-left cell.
		int cx = Math.floorDiv(x, Block) - 1, cy = Math.floorDiv(y - Top, Block) - 1;
		boolean inside = cx >= 0 && cy >= 0 && cx < maze.blockcolumns && cy < maze.blockrows;
		// A pending gate key takes the click before any tool does, so the key lands on the clicked
		// cell whatever tool is chosen.
		if(keyless != null && inside)
		{
			keyless.togglex = cx;
			keyless.toggley = cy;
			keyless = null;
		}
		else if(tool.equals("Wall") || tool.equals("Gate"))
		{
			// Both ends of the drag are snapped to the nearest grid corner.
			Line line = new Line(corner(pressx), corner(pressy - Top), corner(x), corner(y - Top));
			// The line is kept only when exactly one of x or y changes, so diagonal drags and
			// single-corner clicks are dropped; x1 and y1 must not be negative and x2 and y2 must
			// not pass the grid size.
			if((line.x1 == line.x2) == (line.y1 == line.y2) || line.x1 < 0 || line.y1 < 0 || line.x2 > maze.blockcolumns || line.y2 > maze.blockrows)
				return;
			// Dragging over an existing wall removes it instead of adding a second one.
			if(tool.equals("Wall") && !remove(maze.lines, line))
				maze.lines.add(line);
			if(tool.equals("Gate") && !remove(maze.toggles, line))
				maze.toggles.add(keyless = new ToggleLine(line, 0, 0, 1));
		}
		else if(tool.equals("Explorer"))
		{
			if(inside)
			{
				maze.manx = cx;
				maze.many = cy;
			}
		}
		else if(tool.equals("Door"))
		{
			// a cell of the ring just outside the grid, corners left out
			if((cx == -1 || cx == maze.blockcolumns) != (cy == -1 || cy == maze.blockrows) && cx >= -1 && cy >= -1 && cx <= maze.blockcolumns && cy <= maze.blockrows)
			{
				maze.doorx = cx;
				maze.doory = cy;
			}
		}
		else if(inside && !removeEnemy(cx, cy))
		{
			if(tool.equals("Trap"))
				maze.traps.add(new Trap(cx, cy));
			else
			{
				try
				{
					// Cancelling the dialog returns null and a non-number fails to parse; either
					// way Integer.parseInt throws NumberFormatException and nothing is added.
					int weight = Integer.parseInt(JOptionPane.showInputDialog(MazeCreator.frame, "Weight of the " + tool.toLowerCase()));
					if(tool.equals("Scorpion"))
						maze.scorpions.add(new Scorpion(weight, cx, cy));
					else
						maze.mummies.add(new Mummy(tool.equals("White mummy") ? MummyType.White : MummyType.Red, weight, cx, cy));
				}
				catch(NumberFormatException e)
				{
				}
			}
		}
		repaint();
	}
	
	private static int corner(int pixel)
	{
		// Rounds to the nearest corner, then drops the outer ring; pixel 44 gives round(1.47) - 1
		// = 0 and pixel 46 gives round(1.53) - 1 = 1.
		return Math.round(pixel / (float) Block) - 1;
	}
	
	private static boolean remove(List<? extends Line> lines, Line line)
	{
		// Returning right after the removal ends the loop before the changed list is iterated
		// again; only the first equal line is removed.
		for(Line old : lines)
			if(old.equals(line))
				return lines.remove(old);
		return false;
	}
	
	/**
	 * Searches mummies, then scorpions, then traps, and removes only the first item found on the
	 * cell.
	 */
	private boolean removeEnemy(int x, int y)
	{
		for(Mummy mummy : maze.mummies)
			if(mummy.startx == x && mummy.starty == y)
				return maze.mummies.remove(mummy);
		for(Scorpion scorpion : maze.scorpions)
			if(scorpion.startx == x && scorpion.starty == y)
				return maze.scorpions.remove(scorpion);
		for(Trap trap : maze.traps)
			if(trap.startx == x && trap.starty == y)
				return maze.traps.remove(trap);
		return false;
	}
	
	@Override
	public void actionPerformed(ActionEvent event)
	{
		String name = event.getActionCommand();
		// Tool items only switch the tool; items ending in "..." are file actions.
		if(!name.endsWith("..."))
		{
			setText(tool = name);
			return;
		}
		try
		{
			JFileChooser chooser = new JFileChooser();
			if(name.equals("Save..."))
			{
				if(chooser.showSaveDialog(MazeCreator.frame) == JFileChooser.APPROVE_OPTION)
				{
					ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(chooser.getSelectedFile()));
					maze.writeObject(out);
					out.close();
				}
				return;
			}
			if(name.equals("New..."))
			{
				int columns = Integer.parseInt(JOptionPane.showInputDialog(MazeCreator.frame, "Columns"));
				// Columns are asked first, then rows; a cancel or bad number leaves the current
				// maze unchanged.
				maze = new Maze(columns, Integer.parseInt(JOptionPane.showInputDialog(MazeCreator.frame, "Rows")));
			}
			else if(chooser.showOpenDialog(MazeCreator.frame) == JFileChooser.APPROVE_OPTION)
			{
				ObjectInputStream in = new ObjectInputStream(new FileInputStream(chooser.getSelectedFile()));
				maze = Maze.readObject(in);
				in.close();
			}
			// A pending key belongs to the old maze, so it is dropped, and the frame is packed to
			// fit the new preferred size.
			keyless = null;
			MazeCreator.frame.pack();
			repaint();
		}
		catch(NumberFormatException e)
		{
		}
		catch(Exception e)
		{
			// Other failures, such as a missing or short file, are shown to the user rather than
			// thrown.
			JOptionPane.showMessageDialog(MazeCreator.frame, e.toString());
		}
	}
	
	@Override
	public Dimension getPreferredSize()
	{
		// Leaves one ring cell on each side of the grid; a 6 by 6 maze asks for (6 + 2) * 30 = 240
		// by 16 + 8 * 30 = 256 pixels.
		return new Dimension(x(maze.blockcolumns + 1), y(maze.blockrows + 1));
	}
	
	private static int x(int column)
	{
		// Column -1, the left ring, starts at pixel 0.
		return (column + 1) * Block;
	}
	
	private static int y(int row)
	{
		return Top + (row + 1) * Block;
	}
	
	private static void mark(Graphics g, String text, int column, int row)
	{
		// Text is drawn near the bottom-left of the cell.
		g.drawString(text, x(column) + 3, y(row) + Block - 8);
	}
	
	@Override
	protected void paintComponent(Graphics graphics)
	{
		super.paintComponent(graphics);
		Graphics2D g = (Graphics2D) graphics;
		g.setColor(Color.LIGHT_GRAY);
		// A grid of n columns needs n + 1 vertical lines, one on each corner.
		for(int i = 0; i <= maze.blockcolumns; ++i)
			g.drawLine(x(i), y(0), x(i), y(maze.blockrows));
		for(int i = 0; i <= maze.blockrows; ++i)
			g.drawLine(x(0), y(i), x(maze.blockcolumns), y(i));
		// Walls and marks are drawn after the grey grid, so they cover it.
		g.setStroke(new BasicStroke(4));
		g.setColor(Color.BLACK);
		for(Line line : maze.lines)
			g.drawLine(x(line.x1), y(line.y1), x(line.x2), y(line.y2));
		mark(g, "D", maze.doorx, maze.doory);
		mark(g, "E", maze.manx, maze.many);
		for(Mummy mummy : maze.mummies)
			mark(g, (mummy.type == MummyType.White ? "W" : "R") + mummy.weight, mummy.startx, mummy.starty);
		for(Scorpion scorpion : maze.scorpions)
			mark(g, "S" + scorpion.weight, scorpion.startx, scorpion.starty);
		for(Trap trap : maze.traps)
			mark(g, "T", trap.startx, trap.starty);
		// Gates are drawn last, in orange over the walls, each with a K on its key cell.
		g.setColor(Color.ORANGE);
		for(ToggleLine line : maze.toggles)
		{
			g.drawLine(x(line.x1), y(line.y1), x(line.x2), y(line.y2));
			g.drawString("K", x(line.togglex) + Block - 10, y(line.toggley) + 12);
		}
	}
}
