/*
 * Runs the level editor as a game state: each doUpdate lays out a two-tab toolbar in the top 64
 * pixels, sends mouse input either to that toolbar or to the map below, and edits the shared
 * GameState's tile data and NPC table in place. It then draws the map, NPCs, markers and the
 * active tab. The NPC tab and the tile tab share one panel with the save and switch buttons, and
 * currentTab picks which tab gets clicks and drawing. selectNPC keeps selectedNPC, the number
 * boxes and the NPC type list in step. A right click on the map hands control to
 * EditorNpcMenuGame, which calls back into createNPC or deleteNPC.
 */
package evderio.games;

import gabien.IGrInDriver;
import gabien.ui.Rect;
import gabien.ui.UIButton;
import gabien.ui.UIPanel;

import java.io.FileOutputStream;

import evderio.Game;
import evderio.GameState;
import evderio.GameStateNPChar;
import evderio.IGame;
import evderio.blocks.BasicBlockType;
import evderio.blocks.DirectionBlockType;
import evderio.games.editorui.UIHorizontalList;
import evderio.games.editorui.UINumberBox;
import evderio.npcs.BasicNPCType;

public class EditorGame implements IGame {
	// UIObjects
	public int currentTab;
	
	public UIPanel tabNPC;
	
	public UIPanel tabTile;
	
	public UIPanel tabCommon;
	public UIButton buttonSave;
	public UIButton buttonSwitch;
	
	public UIPanel panelNumbers;
	public UIHorizontalList hlNPCS;
	
	public UINumberBox tileNumber;
	public UIHorizontalList hlTILES;
	/**
	 * Palette entry for one tile type and subtype, taking its block type from the map's block type
	 * array.
	 */
	private static class TileListEntry implements UIHorizontalList.ListEntry
	{
		public int tleType, tleSubtype;
		public boolean NoSubtypes;
		public BasicBlockType blockType;
		public double internalClock = 0;
		/**
		 * blockTypes must have more than type entries; a null entry is drawn as the clear symbol.
		 */
		public TileListEntry(int type, int subtype, boolean nst, BasicBlockType[] blockTypes)
		{
			blockType = blockTypes[type];
			tleType = type;
			tleSubtype = subtype;
			NoSubtypes = nst;
		}
		@Override
		public boolean isEqualTo(UIHorizontalList.ListEntry le)
		{
			// Entries match when their types agree and their subtypes agree, unless either side is
			// marked NoSubtypes, in which case any subtype matches; le must be a TileListEntry or
			// the cast throws.
			if ((((TileListEntry) le).tleType == tleType) && ((NoSubtypes || ((TileListEntry) le).NoSubtypes || (((TileListEntry) le).tleSubtype == tleSubtype))))
			{
				return true;
			}
			return false;
		}
		
		@Override
		public void doRender(int centerx, int centery, double DeltaTime, IGrInDriver igd)
		{
			// The accumulated time drives the block's animation, separately for each palette
			// entry.
			internalClock += DeltaTime;
			if (blockType != null)
			{
				// Render one Ghost Tile
				igd.blitImage(160 + tleType * 8, 48, 16, 16, /* Source */
						centerx - 8, centery - 24, /* Target */
						igd.getImage("TileEditor.png", 0, 0, 0));
				// Direction blocks also get a second backdrop chosen by subtype, 16 pixels apart
				// per subtype.
				if (blockType instanceof DirectionBlockType)
					igd.blitImage(16 + 16 * tleSubtype, 32, 16, 16,
							centerx - 8, centery - 8, igd.getImage("TileEditor.png", 0, 0, 0));
				// Both layer 0 and layer 1 are drawn, so the entry shows everything the map would
				// draw for this tile.
				blockType.doRender(0, centerx - 8, centery - 8, tleSubtype, igd, internalClock);
				blockType.doRender(1, centerx - 8, centery - 8, tleSubtype, igd, internalClock);
			} else {
				// Render the "clear" symbol
				igd.blitImage(0, 32, 16, 16, /* Source */
						centerx - 8, centery - 8, igd.getImage("TileEditor.png", 0, 0, 0));
			}
		}
	};
	
	public UIPanel npcCheckBox;
	public UIButton npcCollisionType;
	public UINumberBox npcEventID;
	public UINumberBox npcIdDisplay;
	public UINumberBox npcX;
	public UINumberBox npcY;

	/**
	 * Palette entry for one NPC type; the subtype is carried in the NPC's ofsX, as hlNPCS.onChange
	 * and createNPC also store it.
	 */
	private static class NPCListEntry implements UIHorizontalList.ListEntry
	{
		public int npcType, npcSubtype;
		public boolean NoSubtypes;
		public GameState gs;
		public NPCListEntry(int t, int st, boolean nst, GameState igs)
		{
			npcType = t;
			npcSubtype = st;
			NoSubtypes = nst;
			gs = igs;
		}
		@Override
		public boolean isEqualTo(UIHorizontalList.ListEntry le)
		{
			// Same rule as TileListEntry: equal types, and equal subtypes unless either side has
			// NoSubtypes.
			if ((((NPCListEntry) le).npcType == npcType) && ((NoSubtypes || ((NPCListEntry) le).NoSubtypes || (((NPCListEntry) le).npcSubtype == npcSubtype))))
			{
				return true;
			}
			return false;
		}
		
		@Override
		public void doRender(int centerx, int centery, double DeltaTime, IGrInDriver igd)
		{
			// Render one Ghost NPC
			GameStateNPChar.NPCCharacter npcc = new GameStateNPChar.NPCCharacter();
			// A throwaway NPC record is built on every draw so the type's own Draw routine can
			// render the preview; gs.npcs.npcTypes needs an entry for npcType.
			npcc.exists = true;
			npcc.entityType = npcType;
			npcc.ofsX = npcSubtype;
			BasicNPCType bnt = gs.npcs.npcTypes[npcc.entityType];
			bnt.Draw(centerx - 8, centery - 8, DeltaTime, npcc, gs, igd);
		}
	};

	// Main Objects
	public int selectedNPC;
	/**
	 * Values of 100 or more, or below -1, become -1, meaning nothing is selected. For a real slot,
	 * the event box becomes editable and shows the slot's event ID, and the NPC list selects the
	 * entry matching its type and ofsX; if several entries match, the last one wins because the
	 * loop does not stop. For -1, only the ID box changes and the event box turns read-only.
	 */
	public void selectNPC(int newSel)
	{
		if (newSel >= 100)
			newSel = -1;
		if (newSel < -1)
			newSel = -1;
		selectedNPC = newSel;
		npcIdDisplay.number = newSel;
		if (newSel == -1)
		{
			npcEventID.readOnly = true;
		} else {
			npcEventID.readOnly = false;
			npcEventID.number = gs.npcs.npcTable[selectedNPC].eventID;
			NPCListEntry cmp = new NPCListEntry(gs.npcs.npcTable[newSel].entityType, (int) gs.npcs.npcTable[newSel].ofsX, false, gs);
			for (int p = 0; p < hlNPCS.availableTypes.length; p++)
				if (cmp.isEqualTo(hlNPCS.availableTypes[p]))
					hlNPCS.selectedItem = p;
			panelNumbers.selectedElement = null;
		}
	}

	public GameState gs;

	/**
	 * Parallel arrays: position x in the NPC list stands for type npcTypes[x] with subtype
	 * npcSubTypes[x], so positions 1 to 5 are type 1 with subtypes 0 to 4.
	 */
	public final int npcTypes[] = new int[]{
			0,
			1, 1, 1, 1, 1,
			2,
			3,
			4,
			5,
			6, 6, 6,
			7, 8, 9
	};

	public final int npcSubTypes[] = new int[]{
			0,
			0, 1, 2, 3, 4,
			0,
			0,
			0,
			0,
			0, 1, 2,
			0, 0, 0
	};

	/**
	 * Indexed by type value, not list position, so it needs an entry for every type up to the
	 * largest in npcTypes (9); true means subtypes are ignored when matching.
	 */
	public final boolean npcSubTypeLess[] = new boolean[]{
			true, false, true, true, true, true,
			false,
			true,
			true, true
	};

	/**
	 * Parallel with tilesSubTypes in the same way; position 6, for example, is type 6 with subtype
	 * 0.
	 */
	public final int tilesTypes[] = new int[]{
			0,
			2, 2, 2, 2,
			4,
			6, 6, 6, 6,
			8, 8, 8, 8, 8, 8, 8, 8,
			10, 10,
			14
	};

	public final int tilesSubTypes[] = new int[]{
			0,
			0, 1, 2, 3,
			0,
			0, 1, 2, 3,
			0, 1, 2, 3, 4, 5, 6, 7,
			0, 1,
			0
	};

	/**
	 * Indexed by tile type value, which goes up to 14 in tilesTypes, as with npcSubTypeLess.
	 */
	public final boolean tilesSubTypeLess[] = new boolean[]{
			true,
			false, false, false, false, false,
			false, false, false, false, false,
			false, false, false, false, false
	};

	/**
	 * Screen offset of the map in pixels: cell (x, y) is drawn at x*16+camX, y*16+camY.
	 */
	public double camX = 0, camY = 0;

	public EditorGame(GameState igs)
	{
		currentTab = 0;

		tabNPC = new UIPanel();
		tabTile = new UIPanel();
		tabCommon = new UIPanel();

		buttonSave = new UIButton();

		buttonSwitch = new UIButton();

		panelNumbers = new UIPanel();
		hlNPCS = new UIHorizontalList();

		tileNumber = new UINumberBox();
		hlTILES = new UIHorizontalList();

		npcCheckBox = new UIPanel();
		npcCollisionType = new UIButton();
		npcEventID = new UINumberBox();
		npcIdDisplay = new UINumberBox();
		npcX = new UINumberBox();
		npcY = new UINumberBox();

		savePressTime = 0;

		selectedNPC = -1;

		// Set up stuff that needn't be changed later
		gs = igs;
		// Builds one palette entry for each position in the parallel arrays.
		hlNPCS.availableTypes = new UIHorizontalList.ListEntry[npcTypes.length];
		for (int x = 0; x < npcTypes.length; x++) {
			hlNPCS.availableTypes[x] = new NPCListEntry(npcTypes[x], npcSubTypes[x], npcSubTypeLess[npcTypes[x]], gs);
		}
		hlTILES.availableTypes = new UIHorizontalList.ListEntry[tilesTypes.length];
		for (int x = 0; x < tilesTypes.length; x++) {
			hlTILES.availableTypes[x] = new TileListEntry(tilesTypes[x], tilesSubTypes[x], tilesSubTypeLess[tilesTypes[x]], gs.map.blockTypes);
		}

		panelNumbers.setBounds(new Rect(0, 0, 128, 64));
		// Tile codes pack type and subtype as type*16+subtype, so type 8 with subtype 3 gives 131,
		// which the tile tab then paints.
		hlTILES.onChange = new Runnable()
		{
			@Override
			public void run() {
				tileNumber.number = ((TileListEntry) hlTILES.availableTypes[hlTILES.selectedItem]).tleType * 16
						+ ((TileListEntry) hlTILES.availableTypes[hlTILES.selectedItem]).tleSubtype;
			}
		};
		
		npcCheckBox.setBounds(new Rect(2, 10, 16, 8));
		npcCheckBox.imageX = 19 * 16;
		
		npcCollisionType.setBounds(new Rect(40, 34, 48, 14));
		// Cycles the selected NPC's collision type through 0, 1, 2, 3 and then back to 0.
		npcCollisionType.onClick = new Runnable()
		{
			@Override
			public void run() {
				if (selectedNPC == -1)
					return;
				gs.npcs.npcTable[selectedNPC].collisionType++;
				if (gs.npcs.npcTable[selectedNPC].collisionType >= 4)
					gs.npcs.npcTable[selectedNPC].collisionType = 0;
			}
		};
		
		npcIdDisplay.setBounds(new Rect(40, 0, 64, 16));
		npcIdDisplay.readOnly = true;
		
		// Choosing a list entry retypes the selected NPC in place.
		hlNPCS.onChange = new Runnable()
		{
			@Override
			public void run() {
				if (selectedNPC == -1)
					return;
				gs.npcs.npcTable[selectedNPC].entityType = ((NPCListEntry) hlNPCS.availableTypes[hlNPCS.selectedItem]).npcType;
				gs.npcs.npcTable[selectedNPC].ofsX = ((NPCListEntry) hlNPCS.availableTypes[hlNPCS.selectedItem]).npcSubtype;
			}
		};
		
		npcEventID.setBounds(new Rect(40, 16, 64, 16));
		// Values outside 0..255 reset to 0 rather than being clamped to the nearest bound: 300 and
		// -5 both become 0. This check runs even when no NPC is selected.
		npcEventID.onEdit = new Runnable()
		{
			@Override
			public void run() {
				if (npcEventID.number >= 256)
					npcEventID.number = 0;
				if (npcEventID.number < 0)
					npcEventID.number = 0;
				if (selectedNPC == -1)
					return;
				gs.npcs.npcTable[selectedNPC].eventID = npcEventID.number;
			}
		};
		
		npcX.setBounds(new Rect(28, 50, 64, 16));
		npcY.setBounds(new Rect(94, 50, 64, 16));
		
		npcX.readOnly = true;
		npcY.readOnly = true;
		
		// Puts the number boxes into the no-selection state before they are first shown.
		selectNPC(-1);
		
		// tabCommon is added to both tabs, so the save and switch buttons appear whichever tab is
		// active.
		tabNPC.allElements.add(tabCommon);
		
		tabNPC.allElements.add(panelNumbers);
		tabNPC.allElements.add(hlNPCS);
		
		panelNumbers.allElements.add(npcEventID);
		panelNumbers.allElements.add(npcIdDisplay);
		panelNumbers.allElements.add(npcX);
		panelNumbers.allElements.add(npcY);
		panelNumbers.allElements.add(npcCheckBox);
		panelNumbers.allElements.add(npcCollisionType);
		
		tabTile.allElements.add(tabCommon);
		
		hlTILES.allElements.add(tileNumber);
		tabTile.allElements.add(hlTILES);

		buttonSave.setBounds(new Rect(0, 0, 32, 32));
		buttonSave.onClick = new Runnable()
		{
			public void run() {
				try {
					// The map is written before the NPCs. An exception stops the remaining writes,
					// closes the open file and is reported on the console.
					try (FileOutputStream fos = new FileOutputStream("Pbm/Map1.pbm")) {
						gs.map.saveBitmap(fos);
					}
					try (FileOutputStream fos = new FileOutputStream("NPChar.dat")) {
						gs.npcs.save(fos);
					}
				} catch (Exception ioe) {
					System.out.println("Could not save the level: " + ioe);
				}
			}
			
		};
		
		buttonSwitch.onClick = new Runnable()
		{
			public void run() {
				// Toggles between 0 and 1.
				currentTab = 1 - currentTab;
			}
			
		};
		buttonSwitch.setBounds(new Rect(32, 0, 64, 32));
		
		tabCommon.allElements.add(buttonSave);
		tabCommon.allElements.add(buttonSwitch);
	}

	public double savePressTime;

	@Override
	public void doUpdate(double deltaTime, double mainTime, Game g) {
		tabCommon.setBounds(new Rect(g.graphics.getWidth() - 96, 0, 96, 64));
		tabNPC.setBounds(new Rect(0, 0, g.graphics.getWidth(), 64));
		tabTile.setBounds(new Rect(0, 0, g.graphics.getWidth(), 64));
		
		tileNumber.setBounds(new Rect(tabTile.getBounds().width - 64, tabTile.getBounds().height - 16, 64, 16));
		hlNPCS.setBounds(new Rect(128, 0, g.graphics.getWidth() - (128 + 96), 64));
		hlTILES.setBounds(new Rect(0, 0, g.graphics.getWidth() - 96, 64));
		
		// Editor Controls
		IGrInDriver.IImage edit = g.graphics.getImage("TileEditor.png", 0, 0, 0);
				
		buttonSave.buttonImage = edit;
		buttonSwitch.buttonImage = edit;
		panelNumbers.baseImage = edit;
		npcCheckBox.baseImage = edit;
		npcCollisionType.buttonImage = edit;
		npcCollisionType.imageX = 28 * 16;
		npcCheckBox.imageY = 8;
		
		// The panel and NPC list are removed and re-added only while the selected slot holds an
		// existing NPC; removing them first keeps them from being added twice.
		tabNPC.allElements.remove(panelNumbers);
		tabNPC.allElements.remove(hlNPCS);
		if ((selectedNPC != -1) && gs.npcs.npcTable[selectedNPC].exists)
		{
			npcCollisionType.imageY = 2 + gs.npcs.npcTable[selectedNPC].collisionType * 16;
			npcCheckBox.imageY = 0;
			npcX.number = (int) gs.npcs.npcTable[selectedNPC].posX;
			npcY.number = (int) gs.npcs.npcTable[selectedNPC].posY;
			tabNPC.allElements.add(panelNumbers);
			tabNPC.allElements.add(hlNPCS);
		}
		panelNumbers.imageX = 320;
		
		// Picks the switch button's image for the current tab, 64 pixels apart.
		buttonSwitch.imageX = 32 + (currentTab * 64);

		g.graphics.clearAll(0, 0, 0);
		
		// Process and establish the values of some more important keys
		int cmx = g.graphics.getMouseX();
		int cmy = g.graphics.getMouseY();
		int cmb = g.graphics.getMouseButton();
		// Converts screen position to map cell with floor((cmx - camX) / 16). With cmx 100 and
		// camX -20, 120/16 = 7.5 gives cell 7; floor keeps cells left of the origin negative.
		int Mx = (int) Math.floor((cmx - camX) / 16);
		int My = (int) Math.floor((cmy - camY) / 16);
		if (g.graphics.getMouseJustDown()) {
			// The top 64 pixels belong to the toolbar, so clicks there never reach the map.
			if (cmy < 64) {
				g.graphics.setTypeBuffer("");
				if (currentTab == 0)
					tabNPC.handleClick(cmx, cmy, g.graphics.getMouseButton());
				else
					tabTile.handleClick(cmx, cmy, g.graphics.getMouseButton());
			} else {
				if (currentTab == 0) {
					// NPC CORNER //
					if (cmb == 1) {
						// Aim at the NPC rather than the map data.
						int op, p;
						// The search starts at the slot after the current one, so repeated clicks
						// on one cell step through NPCs stacked there. Calling selectNPC(-1) first
						// means a click on an empty cell leaves nothing selected.
						op = selectedNPC;
						selectNPC(-1);
						p = (op + 1) % gs.npcs.npcTable.length;
						while (p != op) {
							GameStateNPChar.NPCCharacter npcc = gs.npcs.npcTable[p];
							if (npcc.exists) {
								// Check if you clicked it
								if (new Rect(Mx * 16, My * 16, 16, 16).intersects(new Rect((int)(npcc.posX * 16), (int)(npcc.posY * 16), 16, 16))) {
									selectNPC(p);
									break;
								}
							}
		
		
							p += 1;
							// When nothing was selected, op is -1 and p would never reach it, so
							// one full pass ends the search.
							if (p >= gs.npcs.npcTable.length) {
								p = 0;
								// With nothing selected before, stop after one full pass.
								if (op == -1)
									break;
							}
		
		
						}
						// After a full circle, the previously selected NPC is checked last, so it
						// stays selected only if nothing else is under the cursor.
						if (p == op) {
							GameStateNPChar.NPCCharacter npcc = gs.npcs.npcTable[op];
							if (npcc.exists) {
								// Check if you clicked it
								if (new Rect(Mx * 16, My * 16, 16, 16).intersects(new Rect((int)(npcc.posX * 16), (int)(npcc.posY * 16), 16, 16))) {
									selectNPC(op);
								}
							} else {
								System.out.println("Npc was selected that didn't exist?");
							}
		
		
		
		
						}
					}
					if (cmb == 3) {
						// A right click opens the create and delete menu for the clicked cell.
						g.gameState = new EditorNpcMenuGame(this, Mx, My);
						g.graphics.clearKeys();
					}
				} else {
					// TILE CORNER //
					if (cmb == 1) {
						// A left click paints the current tile code, and cells outside the map are
						// ignored. The data is row-major, so in a map 20 wide, cell (3, 2) is
						// index 43.
						if ((Mx >= 0) && (My >= 0) && (Mx < gs.map.width) && (My < gs.map.height)) {
							gs.map.data[Mx + My * gs.map.width] = tileNumber.number;
						}
					} else {
						// Any other button erases the cell to 0.
						if ((Mx >= 0) && (My >= 0) && (Mx < gs.map.width) && (My < gs.map.height)) {
							gs.map.data[Mx + My * gs.map.width] = 0;
						}
					}
				}
			}
		}
		// While the mouse is held, the toolbar drags only with the left button; on the map in the
		// NPC tab, the selected NPC follows the cursor cell whatever button is held.
		if (g.graphics.getMouseDown()) {
			if (cmy < 64) {
				if (cmb == 1) {
					if (currentTab == 0)
						tabNPC.handleDrag(cmx, cmy);
					else
						tabTile.handleDrag(cmx, cmy);
				}
			} else {
				if (currentTab == 0) {
					// NPC CORNER //
					if (selectedNPC != -1) {
						gs.npcs.npcTable[selectedNPC].posX = Mx;
						gs.npcs.npcTable[selectedNPC].posY = My;
					}
				}
			}
		}
		if (g.graphics.isKeyJustPressed(Keymap.VK_SWIM)) {
		}

		// Z and Y move the camera horizontally and [ and X move it vertically, at 256 pixels per
		// unit of deltaTime.
		if (g.graphics.isKeyDown('Z')) {
			camX -= 256 * deltaTime;
		}
		if (g.graphics.isKeyDown('X')) {
			camY += 256 * deltaTime;
		}
		if (g.graphics.isKeyDown('[')) {
			camY -= 256 * deltaTime;
		}
		if (g.graphics.isKeyDown('Y')) {
			camX += 256 * deltaTime;
		}
		
		// Renders the map (should be called before everyone else).
		gs.renderBack((int) camX, (int) camY, mainTime, g.graphics);
		// Layer 0 tiles are drawn under the NPCs and the player, and layer 1 after them.
		gs.map.renderTiles((int) camX, (int) camY, 0, mainTime, g.graphics);
		// Draws a frame one cell wide around the map by filling each cell of the enlarged range
		// that lies outside the map bounds.
		for (int xx = -1; xx < gs.map.width + 1; xx++) {
			for (int yy = -1; yy < gs.map.height + 1; yy++)
				if (!new Rect(0, 0, gs.map.width, gs.map.height).contains(xx, yy))
					g.graphics.blitImage(288, 0, 16, 16, xx * 16 + ((int) camX), yy * 16 + ((int) camY), edit);
		}

		// NPC Render
		gs.npcs.render((int) camX, (int) camY, mainTime, gs, g.graphics);

		// Player Render
		gs.renderPC((int) camX, (int) camY, 0, g.graphics, mainTime);

		// Tile Render
		gs.map.renderTiles((int) camX, (int) camY, 1, mainTime, g.graphics);
		
		// Render where the cursor will place stuff on the map.
		g.graphics.blitBCKImage(0, 32, 16, 16, Mx * 16 + ((int) camX), My * 16 + ((int) camY), edit);

		// In the NPC tab, every existing NPC gets a marker, and the selected one gets an extra
		// marker.
		if (currentTab == 0)
		{
			if (selectedNPC != -1) {
				g.graphics.blitBCKImage(32, 16, 16, 16, (int) (gs.npcs.npcTable[selectedNPC].posX * 16) + ((int) camX), (int) (gs.npcs.npcTable[selectedNPC].posY * 16) + ((int) camY),
						g.graphics.getImage("Pbm/Cursor.pbm", 0, 0, 0));
			}
			for (int pp = 0; pp < gs.npcs.npcTable.length; pp++) {
				if (gs.npcs.npcTable[pp].exists) {
					g.graphics.blitBCKImage(32, 0, 16, 16, (int) (gs.npcs.npcTable[pp].posX * 16) + ((int) camX), (int) (gs.npcs.npcTable[pp].posY * 16) + ((int) camY),
							g.graphics.getImage("Pbm/Cursor.pbm", 0, 0, 0));
				}
			}
		}

		// Shows the cursor cell's coordinates at the bottom left.
		displayNumber(Mx, 0, g.graphics.getHeight() - 16, g.graphics, edit);
		displayNumber(My, 64, g.graphics.getHeight() - 16, g.graphics, edit);
		if (currentTab == 0)
		{
			// Only the visible tab is updated and drawn, and the hidden tab's selected element is
			// cleared.
			tabTile.selectedElement = null;
			tabNPC.updateAndRender(0, 0, deltaTime, true, g.graphics);
		} else {
			tabNPC.selectedElement = null;
			tabTile.updateAndRender(0, 0, deltaTime, true, g.graphics);
		}
		g.graphics.flush();
	}

	/**
	 * Fills the first slot whose exists flag is false with the NPC type chosen in hlNPCS at cell
	 * (mx, my), resets its state and selects it. If no slot is free, nothing happens.
	 */
	public void createNPC(int mx, int my)
	{
		// Find a free slot, and put the NPC in there.
		for (int i = 0; i < gs.npcs.npcTable.length; i++)
		{
			if (!gs.npcs.npcTable[i].exists)
			{
				gs.npcs.npcTable[i].exists = true;
				gs.npcs.npcTable[i].entityType = ((NPCListEntry) hlNPCS.availableTypes[hlNPCS.selectedItem]).npcType;
				gs.npcs.npcTable[i].ofsX = ((NPCListEntry) hlNPCS.availableTypes[hlNPCS.selectedItem]).npcSubtype;
				gs.npcs.npcTable[i].ofsY = 0;
				gs.npcs.npcTable[i].posX = mx;
				gs.npcs.npcTable[i].posY = my;
				gs.npcs.npcTable[i].entityStatus = 0;
				gs.npcs.npcTable[i].entityStatus2 = 0;
				gs.npcs.npcTable[i].collisionType = 0;
				selectNPC(i);
				return;
			}
		}
	}
	
	/**
	 * Requires a selected NPC, because with selectedNPC at -1 the array access throws. The slot is
	 * only flagged as free, so createNPC can reuse it.
	 */
	public void deleteNPC()
	{
		gs.npcs.npcTable[selectedNPC].exists = false;
		selectedNPC = -1;
	}
	
	/**
	 * Draws the decimal digits with 8-pixel glyphs from row 48, spaced 9 pixels apart: '0' to '9'
	 * use glyphs 0 to 9 and '-' uses glyph 10, so -12 draws glyphs 10, 1 and 2 at x, x+9 and x+18.
	 */
	public static void displayNumber(int number, int x, int y,IGrInDriver graphics, IGrInDriver.IImage edit) {
		String numberString = "" + number;
		int pos = 0;

		for (char c : numberString.toCharArray()) {
			int ind = (c - '0');
			if (c == '-')
				ind = 10;
			graphics.blitImage(ind * 8, 48, 8, 16, x + pos, y, edit);
			pos += 9;
		}
	}


}
