/*
 * A wall segment between grid points, whose constructor stores the endpoints ordered so that `x1
 * <= x2` and `y1 <= y2`. `compareTo` orders only segments that meet end to end; `writeObject` and
 * `readObject` save and restore the four ints in the same order.
 */
package com.tortalia.maze;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Line implements Comparable<Line>, Serializable
{
	private static final long serialVersionUID = 1L;
	
	public int x1, y1, x2, y2;
	
	/**
	 * For example, `Line(3,5,3,2)` stores y1=2 and y2=5.
	 */
	public Line(int x1, int y1, int x2, int y2)
	{
		this.x1 = Math.min(x1, x2);
		this.y1 = Math.min(y1, y2);
		this.x2 = Math.max(x2, x1);
		this.y2 = Math.max(y2, y1);
	}
	
	public boolean isVertical()
	{
		if(x1 == x2)
			return true;
		return false;
	}
	
	/**
	 * A vertical line sharing its top point with an end of a horizontal line sorts after it (1).
	 * Sharing its bottom point, it sorts before (-1). Vertical (2,1)-(2,3) against horizontal
	 * (2,1)-(4,1) gives 1. All other pairs compare equal.
	 */
	@Override
	public int compareTo(Line another)
	{
		if(isVertical() != another.isVertical())
		{
			if(isVertical())
			{
				if(x1 == another.x1 && y1 == another.y1)
					return 1;
				if(x2 == another.x1 && y2 == another.y1)
					return -1;
				if(x1 == another.x2 && y1 == another.y2)
					return 1;
				if(x2 == another.x2 && y2 == another.y2)
					return -1;
				
				return 0;
			}
			else
			{
				// The mixed case is answered from the vertical line's side and negated.
				return -another.compareTo(this);
			}
		}
		else
		{
			if(isVertical() && another.isVertical())
			{
				// In the same column, the segment ending where the other begins comes first.
				if(x1 == another.x1)
				{
					if(y2 == another.y1)
						return -1;
					else if(another.y2 == y1)
						return 1;
				}
				
				return 0;
			}
			else
			{
				return 0;
			}
		}
	}
	
	public void writeObject(ObjectOutputStream out) throws IOException
	{
		out.writeInt(x1);
		out.writeInt(y1);
		out.writeInt(x2);
		out.writeInt(y2);
	}
	
	public static Line readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		return new Line(in.readInt(), in.readInt(), in.readInt(), in.readInt());
	}
	
	public String toString()
	{
		return x1 + ":" + y1 + " -- " + x2 + ":" + y2;
	}
	
	public boolean equals(Line line)
	{
		if(x1 == line.x1 && x2 == line.x2 && y1 == line.y1 && y2 == line.y2)
			return true;
		else
			return false;
	}
}
