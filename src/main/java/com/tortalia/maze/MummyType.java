/*
 * There are two mummy kinds, and files store their ordinals.
 */
package com.tortalia.maze;

public enum MummyType
{
	White, Red
}
