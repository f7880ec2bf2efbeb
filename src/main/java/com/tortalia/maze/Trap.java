/*
 * A trap only has a starting cell, saved as two ints.
 */
package com.tortalia.maze;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Trap
{
	public int startx, starty;
	
	public Trap(int startx, int starty)
	{
		this.startx = startx;
		this.starty = starty;
	}
	
	public void writeObject(ObjectOutputStream out) throws IOException
	{
		out.writeInt(startx);
		out.writeInt(starty);
	}
	
	public static Trap readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		// The first int is x and the second is y, the order they were written.
		return new Trap(in.readInt(), in.readInt());
	}
}
