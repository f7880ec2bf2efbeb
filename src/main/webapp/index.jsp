<%@ page import="java.io.FileNotFoundException, java.io.PrintWriter, com.tortalia.maze.IOUtil, com.tortalia.maze.Maze" %><%
	String param = request.getParameter("num");
	int num = param == null ? 1 : Integer.parseInt(param);
	Maze maze;
	try
	{
		maze = IOUtil.readMaze(num);
	}
	catch(FileNotFoundException e)
	{
		response.sendError(404);
		return;
	}
	PrintWriter writer = new PrintWriter(out);
%><html>
<head><title>Tortalia Maze <%= num %></title></head>
<body>
<%
	IOUtil.writeMaze(maze, writer);
	IOUtil.writeMazeScript(maze, num, writer);
	writer.flush();
%>
</body>
</html>
