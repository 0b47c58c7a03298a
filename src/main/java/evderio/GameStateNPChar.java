/*
 * Loads, saves and draws a fixed table of NPC slots. Each slot is one binary record written with
 * DataOutputStream in the same field order the constructor reads it: a boolean, an int type, three
 * doubles (ofsX, posX, posY), then two ints, 37 bytes a slot and 3700 for the table. Fields
 * outside the record (velocity, ofsY, status counters, onGround) start at zero after a load. Each
 * slot gets its rectangle and drawing from the shared type object at npcTypes[entityType], so
 * entityType must stay within 0..9.
 */
package evderio;

import gabien.IGrInDriver;
import gabien.ui.Rect;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import evderio.npcs.AttackStarNPCType;
import evderio.npcs.BasicNPCType;
import evderio.npcs.CrabNPCType;
import evderio.npcs.DumNPCType;
import evderio.npcs.GlobefishNPCType;
import evderio.npcs.IsoginNPCType;
import evderio.npcs.SleepNPCType;

/**
 * The NPC table, 100 slots, stored in NPChar.dat. A slot keeps what the editor sets: exists, type,
 * subtype (ofsX), position, eventID and collisionType.
 */
public class GameStateNPChar {
	/**
	 * Implements IPhysicsObject by plain field access, so PhysicsEngine moves a slot by changing
	 * posX and posY directly.
	 */
	public static class NPCCharacter implements IPhysicsObject {
		public boolean exists, onGround;
		/**
		 * Runtime counters for the types; they are not saved, and MainGame uses a talker's
		 * entityStatus as its touch flag.
		 */
		public int entityType, entityStatus, entityStatus2;
		// 0 enemy, 1 talker, 2 enemy whose defeat starts eventID, 3 no contact.
		public int collisionType;
		public int eventID;
		public double ofsX, ofsY, posX, posY, velX, velY;

		@Override
		public double getX() {
			return posX;
		}

		@Override
		public double getY() {
			return posY;
		}

		@Override
		public double getVX() {
			return velX;
		}

		@Override
		public double getVY() {
			return velY;
		}

		@Override
		public void setX(double x) {
			posX = x;
		}

		@Override
		public void setY(double y) {
			posY = y;
		}

		@Override
		public void setVX(double vx) {
			velX = vx;
		}

		@Override
		public void setVY(double vy) {
			velY = vy;
		}

		/**
		 * The rectangle comes from the slot's type, so an entityType outside 0..9 throws
		 * ArrayIndexOutOfBoundsException here.
		 */
		@Override
		public Rect getRectangle() {
			return npcTypes[entityType].GetRectangle(this);
		}
	}

	// Indexed by entityType.
	public static final BasicNPCType[] npcTypes = new BasicNPCType[] { new GlobefishNPCType(), new IsoginNPCType(),
			new CrabNPCType(), new AttackStarNPCType(), new BasicNPCType(), new SleepNPCType(), new DumNPCType(),
			new BasicNPCType(), new BasicNPCType(), new BasicNPCType() };

	/**
	 * The constructor fills every slot, so the loops over it need no null checks.
	 */
	public NPCCharacter[] npcTable = new NPCCharacter[100];

	public GameStateNPChar(InputStream is) throws IOException {
		DataInputStream dis = new DataInputStream(is);
		// Reads exactly 100 records; a shorter stream throws EOFException from DataInputStream,
		// and bytes after the last record are left unread.
		for (int i = 0; i < npcTable.length; i++) {
			NPCCharacter c = new NPCCharacter();
			c.exists = dis.readBoolean();
			c.entityType = dis.readInt();
			c.ofsX = dis.readDouble();
			c.posX = dis.readDouble();
			c.posY = dis.readDouble();
			c.eventID = dis.readInt();
			c.collisionType = dis.readInt();
			npcTable[i] = c;
		}
	}

	/**
	 * Must write the fields in the constructor's read order; changing only one side misreads every
	 * record after the first.
	 */
	public void save(OutputStream os) throws IOException {
		DataOutputStream dos = new DataOutputStream(os);
		for (NPCCharacter c : npcTable) {
			dos.writeBoolean(c.exists);
			dos.writeInt(c.entityType);
			dos.writeDouble(c.ofsX);
			dos.writeDouble(c.posX);
			dos.writeDouble(c.posY);
			dos.writeInt(c.eventID);
			dos.writeInt(c.collisionType);
		}
		// Flushes the wrapper but leaves closing os to the caller.
		dos.flush();
	}

	/**
	 * Draws in table order, so a later slot is drawn over an earlier one.
	 */
	public void render(int camX, int camY, double time, GameState gs, IGrInDriver igd) {
		for (NPCCharacter c : npcTable)
			if (c.exists)
				npcTypes[c.entityType].Draw(camX, camY, time, c, gs, igd);
	}
}
