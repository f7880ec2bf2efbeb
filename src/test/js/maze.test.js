const test = require("node:test");
const assert = require("node:assert");
const fs = require("fs");
const vm = require("vm");

// runs maze.js on the page's values, against a document whose images are kept in images; cells are 60 pixels from (60, 60)
function play(images, values)
{
	const document = {getElementById: (id) => images[id] || (images[id] = {style: {}, src: id})};
	const page = Object.assign({document: document, alert: (message) => page.said = message, location: {},
		thisnum: 1, startx: 60, starty: 60, blockwidth: 60, blockheight: 60, mummynum: 0, scorpionnum: 0, linenum: 0, togglenum: 0, trapnum: 0}, values);
	vm.runInNewContext(fs.readFileSync(__dirname + "/../../main/webapp/maze.js", "utf8"), page);
	return page;
}

const at = (img) => [img.style.left, img.style.top, img.src];

test("a turn moves the explorer and a mummy, and a wall blocks a step", () =>
{
	// a wall left of cell (1, 1), a white mummy at (3, 0)
	const images = {man: {style: {left: "60", top: "60"}}, mummy0: {style: {left: "240", top: "60"}}};
	const page = play(images, {mummynum: 1, mummytypes: [0], mummyweights: [1], blockcolumns: 4, blockrows: 4, doorx: 4, doory: 3,
		linenum: 1, linex1: [1], linex2: [1], liney1: [1], liney2: [2]});
	
	page.document.onkeydown({keyCode: 40});
	assert.deepStrictEqual(at(images.man), ["60px", "120px", "mandown"]);
	assert.deepStrictEqual(at(images.mummy0), ["120px", "60px", "whiteleft"]);
	
	page.document.onkeydown({keyCode: 39});
	assert.deepStrictEqual(at(images.man), ["60px", "120px", "mandown"]);
	assert.deepStrictEqual(at(images.mummy0), ["120px", "60px", "whiteleft"]);
});

test("a red mummy tries the row first, opens a gate by its key, kills an enemy of its weight, and the door wins", () =>
{
	// 4x2 cells, a closed gate below cell (3, 0) with its key at (2, 0), a red mummy at (3, 0), a scorpion at (2, 1), the door left of (0, 1)
	const images = {man: {style: {left: "60", top: "60"}}, mummy0: {style: {left: "240", top: "60"}}, scorpion0: {style: {left: "180", top: "120"}}};
	const page = play(images, {mummynum: 1, mummytypes: [1], mummyweights: [1], scorpionnum: 1, scorpionweights: [1],
		blockcolumns: 4, blockrows: 2, doorx: -1, doory: 1,
		togglenum: 1, linex1: [3], linex2: [4], liney1: [1], liney2: [1], togglex: [2], toggley: [0], toggles: [1]});
	
	page.document.onkeydown({keyCode: 40});
	assert.deepStrictEqual(at(images.mummy0), ["180px", "120px", "reddown"]);
	assert.deepStrictEqual([images.scorpion0.src, images.toggle0.src, page.toggles[0]], ["blank", "toggle1o", 0]);
	
	page.document.onkeydown({keyCode: 37});
	assert.deepStrictEqual([page.said, page.location.href], ["You escaped!", "index.jsp?num=2"]);
});
