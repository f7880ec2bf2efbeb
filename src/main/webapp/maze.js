// Plays the maze that IOUtil.writeMaze puts on the page, with the values of IOUtil.writeMazeScript.
var arrows = {37: [-1, 0], 38: [0, -1], 39: [1, 0], 40: [0, 1]};
var names = ["white", "red", "scorpion"];

function place(id, type, weight)
{
	var img = document.getElementById(id);
	return {img: img, type: type, weight: weight, live: true,
		x: (parseInt(img.style.left) - startx) / blockwidth, y: (parseInt(img.style.top) - starty) / blockheight};
}

var man = place("man");
var enemies = [];
for(var i = 0; i < mummynum; ++i)
	enemies.push(place("mummy" + i, mummytypes[i], mummyweights[i]));
for(var i = 0; i < scorpionnum; ++i)
	enemies.push(place("scorpion" + i, 2, scorpionweights[i]));

// the image of each horizontal gate, counted as writeMaze does
var gateimages = [];
for(var i = 0, n = 0; i < togglenum; ++i)
	gateimages.push(liney1[linenum + i] == liney2[linenum + i] ? "toggle" + (n++) : null);

function blocked(x, y, dx, dy)
{
	for(var i = 0; i < linenum + togglenum; ++i)
	{
		if(i >= linenum && toggles[i - linenum] == 0)
			continue;
		if(dx != 0 && linex1[i] == linex2[i] && linex1[i] == Math.max(x, x + dx) && y >= liney1[i] && y < liney2[i])
			return true;
		if(dy != 0 && liney1[i] == liney2[i] && liney1[i] == Math.max(y, y + dy) && x >= linex1[i] && x < linex2[i])
			return true;
	}
	return false;
}

function canStep(who, dx, dy)
{
	var x = who.x + dx, y = who.y + dy;
	if((x < 0 || y < 0 || x >= blockcolumns || y >= blockrows) && (who != man || x != doorx || y != doory))
		return false;
	return !blocked(who.x, who.y, dx, dy);
}

function image(id)
{
	return document.getElementById(id).src;
}

function step(who, dx, dy, name)
{
	who.x += dx;
	who.y += dy;
	who.img.style.left = (startx + who.x * blockwidth) + "px";
	who.img.style.top = (starty + who.y * blockheight) + "px";
	who.img.src = image(name + (dx < 0 ? "left" : dx > 0 ? "right" : dy < 0 ? "up" : "down"));
	for(var i = 0; i < togglenum; ++i)
		if(togglex[i] == who.x && toggley[i] == who.y)
		{
			toggles[i] = 1 - toggles[i];
			if(gateimages[i])
				document.getElementById(gateimages[i]).src = image(toggles[i] == 1 ? "toggle1c" : "toggle1o");
		}
}

// white mummies and scorpions try the explorer's column first, red mummies his row
function chase(enemy)
{
	var dx = man.x > enemy.x ? 1 : man.x < enemy.x ? -1 : 0;
	var dy = man.y > enemy.y ? 1 : man.y < enemy.y ? -1 : 0;
	var tries = enemy.type == 1 ? [[0, dy], [dx, 0]] : [[dx, 0], [0, dy]];
	for(var i = 0; i < 2; ++i)
		if((tries[i][0] != 0 || tries[i][1] != 0) && canStep(enemy, tries[i][0], tries[i][1]))
		{
			step(enemy, tries[i][0], tries[i][1], names[enemy.type]);
			for(var j = 0; j < enemies.length; ++j)
			{
				var other = enemies[j];
				if(other != enemy && other.live && other.x == enemy.x && other.y == enemy.y)
				{
					var dead = enemy.weight < other.weight ? enemy : other;
					dead.live = false;
					dead.img.src = image(dead.type == 2 ? "blank" : names[dead.type] + "die");
				}
			}
			return;
		}
}

function caught()
{
	for(var i = 0; i < enemies.length; ++i)
		if(enemies[i].live && enemies[i].x == man.x && enemies[i].y == man.y)
			return true;
	for(var i = 0; i < trapnum; ++i)
		if(trapx[i] == man.x && trapy[i] == man.y)
			return true;
	return false;
}

document.onkeydown = function(event)
{
	var arrow = arrows[(event || window.event).keyCode];
	if(!arrow || !canStep(man, arrow[0], arrow[1]))
		return;
	step(man, arrow[0], arrow[1], "man");
	if(man.x == doorx && man.y == doory)
	{
		alert("You escaped!");
		location.href = "index.jsp?num=" + (thisnum + 1);
		return;
	}
	for(var i = 0; i < enemies.length; ++i)
		for(var s = enemies[i].type == 2 ? 1 : 2; s > 0 && enemies[i].live && !caught(); --s)
			chase(enemies[i]);
	if(caught())
	{
		alert("You lost!");
		location.reload();
	}
};
