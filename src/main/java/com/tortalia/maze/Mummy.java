/*
 * A mummy stores its kind, its weight and its starting cell, and is saved as four ints in that
 * order.
 */
package com.tortalia.maze;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

// when two enemies meet, the lighter one dies
public class Mummy
{
	public MummyType type;
	public int weight, startx, starty;
	
	public Mummy(MummyType type, int weight, int startx, int starty)
	{
		this.type = type;
		this.weight = weight;
		this.startx = startx;
		this.starty = starty;
	}
	
	public void writeObject(ObjectOutputStream out) throws IOException
	{
		// The kind is saved by its ordinal, so reordering MummyType changes what saved files mean.
		out.writeInt(type.ordinal());
		out.writeInt(weight);
		out.writeInt(startx);
		out.writeInt(starty);
	}
	
	public static Mummy readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		// The arguments are read left to right, in the same order writeObject wrote them.
		return new Mummy(MummyType.values()[in.readInt()], in.readInt(), in.readInt(), in.readInt());
	}
}
