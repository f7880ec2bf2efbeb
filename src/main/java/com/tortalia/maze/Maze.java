/*
 * A maze is held as a grid size, a door cell, an explorer cell, and lists of walls, gates,
 * mummies, scorpions and traps, all public for the editor and the page writer to change directly.
 * It is written to and read from a stream as plain ints: first the six position fields, then each
 * list as a count followed by its elements. writeObject and readObject must keep the same field
 * order, or a saved maze reads back shifted.
 */
package com.tortalia.maze;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Maze
{
	public static int BlockWidth = 60, BlockHeight = 60;
	public static int StartX = BlockWidth, StartY = BlockHeight;
	public static int WallWidtha = 12, WallHeighta = 72;
	public static int WallWidthc = 12, WallHeightc = 69;
	public static int WallWidthb = 64, WallHeightb = 12;
	public static int ToggleWidthb = 40;
	public static int KeyWidth = 20, KeyHeight = 20;
	
	public int blockcolumns, blockrows;
	public int doorx, doory;
	public int manx, many;
	public List<Line> lines = new ArrayList<Line>();
	public List<ToggleLine> toggles = new ArrayList<ToggleLine>();
	public List<Mummy> mummies = new ArrayList<Mummy>();
	public List<Scorpion> scorpions = new ArrayList<Scorpion>();
	public List<Trap> traps = new ArrayList<Trap>();
	
	public Maze(int blockcolumns, int blockrows)
	{
		this.blockcolumns = blockcolumns;
		this.blockrows = blockrows;
		// The door starts in the ring outside the grid, one column to the right of the last
		// column, on the bottom row; for a 6 by 6 maze that is (6, 5).
		doorx = blockcolumns;
		doory = blockrows - 1;
	}
	
	// compareTo is no total order, so a plain exchange sort instead of Collections.sort
	public static void sortLines(List<Line> lines)
	{
		// Each pair i < j is compared and swapped when the earlier one is greater, so the list is
		// reordered in place with about n*n/2 comparisons.
		for(int i = 0; i < lines.size(); ++i)
			for(int j = i + 1; j < lines.size(); ++j)
				if(lines.get(i).compareTo(lines.get(j)) > 0)
					Collections.swap(lines, i, j);
	}
	
	public void writeObject(ObjectOutputStream out) throws IOException
	{
		out.writeInt(blockcolumns);
		out.writeInt(blockrows);
		out.writeInt(doorx);
		out.writeInt(doory);
		out.writeInt(manx);
		out.writeInt(many);
		// Each list is preceded by its size so readObject knows how many elements to read.
		out.writeInt(lines.size());
		for(Line line : lines)
			line.writeObject(out);
		out.writeInt(toggles.size());
		for(ToggleLine line : toggles)
			line.writeObject(out);
		out.writeInt(mummies.size());
		for(Mummy mummy : mummies)
			mummy.writeObject(out);
		out.writeInt(scorpions.size());
		for(Scorpion scorpion : scorpions)
			scorpion.writeObject(out);
		out.writeInt(traps.size());
		for(Trap trap : traps)
			trap.writeObject(out);
	}
	
	public static Maze readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		// Java evaluates arguments left to right, so the first int becomes blockcolumns and the
		// second blockrows, as written.
		Maze maze = new Maze(in.readInt(), in.readInt());
		maze.doorx = in.readInt();
		maze.doory = in.readInt();
		maze.manx = in.readInt();
		maze.many = in.readInt();
		// A count of zero or less leaves the list empty.
		for(int i = in.readInt(); i > 0; --i)
			maze.lines.add(Line.readObject(in));
		for(int i = in.readInt(); i > 0; --i)
			maze.toggles.add(ToggleLine.readObject(in));
		for(int i = in.readInt(); i > 0; --i)
			maze.mummies.add(Mummy.readObject(in));
		for(int i = in.readInt(); i > 0; --i)
			maze.scorpions.add(Scorpion.readObject(in));
		for(int i = in.readInt(); i > 0; --i)
			maze.traps.add(Trap.readObject(in));
		return maze;
	}
}
