/*
 * A scorpion is a weight and a starting cell, saved as three ints in that order.
 */
package com.tortalia.maze;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

// when two enemies meet, the lighter one dies
public class Scorpion
{
	public int weight, startx, starty;
	
	public Scorpion(int weight, int startx, int starty)
	{
		this.weight = weight;
		this.startx = startx;
		this.starty = starty;
	}
	
	public void writeObject(ObjectOutputStream out) throws IOException
	{
		out.writeInt(weight);
		out.writeInt(startx);
		out.writeInt(starty);
	}
	
	public static Scorpion readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		// The arguments are read left to right, matching the write order.
		return new Scorpion(in.readInt(), in.readInt(), in.readInt());
	}
}
