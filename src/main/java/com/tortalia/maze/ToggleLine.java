/*
 * A gate is a line plus its key cell and its state, saved after the line's own fields.
 */
package com.tortalia.maze;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

// a gate: closed while state is 1; a step onto its key's cell (togglex, toggley) flips it
public class ToggleLine extends Line
{
	private static final long serialVersionUID = 1L;
	
	public int togglex, toggley, state;
	
	public ToggleLine(Line line, int togglex, int toggley, int state)
	{
		// Only the four coordinates are copied from the given line.
		super(line.x1, line.y1, line.x2, line.y2);
		this.togglex = togglex;
		this.toggley = toggley;
		this.state = state;
	}
	
	public void writeObject(ObjectOutputStream out) throws IOException
	{
		// The line's fields come first, then the key and the state, the same order readObject
		// uses.
		super.writeObject(out);
		out.writeInt(togglex);
		out.writeInt(toggley);
		out.writeInt(state);
	}
	
	public static ToggleLine readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		return new ToggleLine(Line.readObject(in), in.readInt(), in.readInt(), in.readInt());
	}
}
