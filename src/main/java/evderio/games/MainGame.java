package evderio.games;

import gabien.IGrInDriver;
import gabien.ui.Rect;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import evderio.Game;
import evderio.GameState;
import evderio.GameStateNPChar.NPCCharacter;
import evderio.IEventCallback;
import evderio.IGame;
import evderio.PhysicsEngine;
import evderio.bosses.BasicBoss;
import evderio.games.minorstates.ChatMinorState;
import evderio.games.minorstates.ItemsMinorState;
import evderio.games.minorstates.MinorState;
import evderio.games.minorstates.YesNoMinorState;

/**
 * The play screen. The world ticks 50 times a second while no minor state is open; an open minor
 * state runs each frame instead. Events come from Event.txt: "#id" starts an event, ":name" marks
 * a point to jump to, and each other line is one command (see runScript).
 */
public class MainGame implements IGame, IEventCallback {
	public GameState gameState = new GameState();
	public PhysicsEngine physicsEngine = new PhysicsEngine();
	public MinorState minorState;

	// Lines joined with "\r\n"; null while no chat is shown.
	public String currentChat;
	public int currentChatReveal;
	// The next script line to run, or -1 while no event runs.
	public int scriptPoint = -1;
	public String[] script;

	public double tickTimer, fadeIn, fadeOut;

	public MainGame() {
		try {
			script = Files.readAllLines(Paths.get("Event.txt"), StandardCharsets.UTF_8).toArray(new String[0]);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void doUpdate(double DeltaTime, double Time, Game g) {
		tickTimer = Math.min(tickTimer + DeltaTime, 0.1);
		boolean tickNow = tickTimer >= 0.02;
		if (tickNow)
			tickTimer -= 0.02;
		// A minor state opened in this frame is not updated until the next one.
		MinorState ms = minorState;
		if (ms == null) {
			if (tickNow && (gameState.playerEnergy > 0))
				worldTick(g.graphics);
			runScript();
		}
		render(g.graphics);
		if (ms != null)
			ms.doUpdate(this, g, DeltaTime, tickNow);
		fadeIn += DeltaTime * 32;
		fadeDrawer((int) fadeIn, false, g.graphics);
		if (gameState.playerEnergy <= 0) {
			fadeOut += DeltaTime * 32;
			if (fadeDrawer((int) fadeOut, true, g.graphics)) {
				g.graphics.clearKeys();
				g.gameState = new OpeningGame();
			}
		}
		g.graphics.flush();
	}

	private void worldTick(IGrInDriver igd) {
		GameState gs = gameState;
		if (igd.isKeyDown(Keymap.VK_LEFT)) {
			gs.playerFacingRight = false;
			gs.playerVX -= 0.002;
		}
		if (igd.isKeyDown(Keymap.VK_RIGHT)) {
			gs.playerFacingRight = true;
			gs.playerVX += 0.002;
		}
		if (igd.isKeyJustPressed(Keymap.VK_SWIM)) {
			gs.playerVY = -0.1;
			gs.playerVX += gs.playerFacingRight ? 0.03 : -0.03;
			gs.particles.add(gs.playerX, gs.playerY + 0.5, 0, -0.03, 40);
		}
		// It sinks slowly, and the water slows it.
		gs.playerVY += 0.002;
		gs.playerVX *= 0.97;
		gs.playerVY *= 0.98;
		physicsEngine.moveObject(gs, gs);
		gs.mainNPCTick(physicsEngine, gs.inGameTime);
		gs.particles.doUpdate();
		if (gs.capacitorTicks > 0)
			gs.capacitorTicks--;
		// A touch while swimming upward is the ram (3); any other touches from above (2).
		int side = (gs.playerVY < 0) ? 3 : 2;
		Rect pr = gs.getRectangle();
		for (BasicBoss b : gs.bosses) {
			if (b.isAlive(gs)) {
				b.onUpdate(gs);
				if (b.getRectangle().intersects(pr))
					b.onHit(gs, side, this, gs.inGameTime);
			}
		}
		for (NPCCharacter c : gs.npcs.npcTable) {
			boolean touching = c.exists && c.getRectangle().intersects(pr);
			if (touching && ((c.collisionType == 0) || (c.collisionType == 2)))
				gs.npcs.npcTypes[c.entityType].ikachanTouchedEnemy(c, gs, side, this);
			// A talker starts its event once per touch; entityStatus remembers the touch.
			if (c.collisionType == 1) {
				if (touching && (c.entityStatus == 0))
					startEvent(c.eventID);
				c.entityStatus = touching ? 1 : 0;
			}
		}
		if (igd.isKeyJustPressed(Keymap.VK_ITEMS))
			minorState = new ItemsMinorState();
		gs.inGameTime += 0.02;
	}

	private void render(IGrInDriver igd) {
		GameState gs = gameState;
		int camX = (igd.getWidth() / 2) - (int) (gs.playerX * 16);
		int camY = (igd.getHeight() / 2) - (int) (gs.playerY * 16);
		gs.renderBack(camX, camY, gs.inGameTime, igd);
		gs.map.renderTiles(camX, camY, 0, gs.inGameTime, igd);
		gs.npcs.render(camX, camY, gs.inGameTime, gs, igd);
		for (BasicBoss b : gs.bosses)
			if (b.isAlive(gs))
				b.doRender(camX, camY, gs, igd);
		gs.renderPC(camX, camY, (gs.playerVY < 0) ? 1 : 0, igd, gs.inGameTime);
		gs.particles.render(camX, camY, igd);
		gs.map.renderTiles(camX, camY, 1, gs.inGameTime, igd);
		if (currentChat != null) {
			// The first currentChatReveal characters of the first two lines, "\r\n" counted.
			int by = igd.getHeight() - 48;
			igd.blitImage(0, 0, 304, 40, 8, by, igd.getImage("Pbm/TextBox.pbm", 0, 0, 0));
			String[] lines = currentChat.split("\r\n");
			int reveal = currentChatReveal;
			for (int i = 0; (i < 2) && (i < lines.length); i++) {
				igd.drawText(16, by + 6 + (i * 14), 255, 255, 255, lines[i].substring(0, Math.max(0, Math.min(reveal, lines[i].length()))));
				reveal -= lines[i].length() + 2;
			}
		}
		igd.drawText(4, 2, 255, 255, 255, "Lv " + gs.playerLevel + "  XP " + gs.playerXP + "  Energy " + gs.playerEnergy + "/" + gs.maxEnergy());
	}

	/**
	 * Draws step fade (0 to 16) of a fade to the dark (out) or back from it (in), and returns true
	 * once the fade is complete.
	 */
	public static boolean fadeDrawer(int fade, boolean out, IGrInDriver igd) {
		if (fade >= 16) {
			if (out)
				igd.clearAll(0, 0, 0);
			return true;
		}
		int frame = out ? fade : (15 - fade);
		if (frame <= 0)
			return false;
		IGrInDriver.IImage fi = igd.getImage("Pbm/Fade.pbm", 0, 0, 0);
		for (int y = 0; y < igd.getHeight(); y += 16)
			for (int x = 0; x < igd.getWidth(); x += 16)
				igd.blitBCKImage(frame * 16, 0, 16, 16, x, y, fi);
		return false;
	}

	@Override
	public void startEvent(int id) {
		int p = findLine("#" + id);
		if (p != -1)
			scriptPoint = p + 1;
	}

	private int findLine(String s) {
		for (int i = 0; i < script.length; i++)
			if (script[i].trim().equals(s))
				return i;
		return -1;
	}

	/**
	 * Runs commands until one opens a minor state or the event ends: "msg" (lines split by '|'),
	 * "msgauto" (a message that goes on by itself), "wait seconds", "yesno label" (yes jumps),
	 * "jump label", "item id", "capacitor ticks", "boss id" and "end". The next "#" line ends an
	 * event too.
	 */
	private void runScript() {
		while ((scriptPoint != -1) && (minorState == null)) {
			String line = (scriptPoint < script.length) ? script[scriptPoint++].trim() : "end";
			String cmd = line.split(" ")[0];
			String arg = line.substring(cmd.length()).trim();
			if (cmd.equals("msg") || cmd.equals("msgauto")) {
				currentChat = arg.replace("|", "\r\n");
				currentChatReveal = 0;
				ChatMinorState cms = new ChatMinorState();
				cms.subState = cmd.equals("msg") ? 1 : 4;
				minorState = cms;
			} else if (cmd.equals("wait")) {
				ChatMinorState cms = new ChatMinorState();
				cms.subState = 5;
				cms.generalMinorUseTimer = Double.parseDouble(arg);
				minorState = cms;
			} else if (cmd.equals("yesno")) {
				minorState = new YesNoMinorState(findLine(":" + arg));
			} else if (cmd.equals("jump")) {
				scriptPoint = findLine(":" + arg);
			} else if (cmd.equals("item")) {
				int id = Integer.parseInt(arg);
				for (int i = 0; (i < gameState.items.length) && !gameState.hasItem(id); i++)
					if (gameState.items[i] == 0)
						gameState.items[i] = id;
			} else if (cmd.equals("capacitor")) {
				gameState.capacitorTicks = Integer.parseInt(arg);
			} else if (cmd.equals("boss")) {
				gameState.bossMode = true;
				gameState.bossID = Integer.parseInt(arg);
				gameState.bosses[gameState.bossID].initBattle();
			} else if (cmd.equals("end") || cmd.startsWith("#")) {
				scriptPoint = -1;
				currentChat = null;
			}
		}
	}
}
