/*
 * A Swing desktop window holding one `MazeLabel` in the centre of a `BorderLayout`. `main` sets
 * the system look and feel, keeps the window in the static `frame`, shows it at 300×300 and exits
 * on close.
 */
package com.tortalia.maze;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.UIManager;

public class MazeCreator extends JFrame
{
	private static final long serialVersionUID = 1L;
	
	private MazeLabel label;
	public static JFrame frame;
	
	public MazeCreator()
	{
		super("Maze Creator");
		design();
	}
	
	private void design()
	{
		Container container = getContentPane();
		container.setLayout(new BorderLayout());
		label = new MazeLabel();
		container.add(label, BorderLayout.CENTER);
	}
	
	public static void main(String[] args) throws Exception
	{
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		MazeCreator creator = new MazeCreator();
		// Stored statically so other code can reach the window without holding a reference to it.
		frame = creator;
		creator.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		creator.setBounds(100, 100, 300, 300);
		creator.setVisible(true);
	}
}
