/*
 * Keeps a list of short-lived bubbles: add queues one, doUpdate moves and expires them once a
 * world tick, and render draws each as an 8x8 sprite centred on its position.
 */
package evderio;

import gabien.IGrInDriver;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Bubbles: each moves by its velocity (in blocks) once a tick until its life runs out.
 */
public class GameStateParticles {
	private static class Particle {
		public double x, y, vx, vy;
		public int life;
	}

	private LinkedList<Particle> particles = new LinkedList<Particle>();

	public void add(double x, double y, double vx, double vy, int life) {
		Particle p = new Particle();
		p.x = x;
		p.y = y;
		p.vx = vx;
		p.vy = vy;
		p.life = life;
		particles.add(p);
	}

	public void doUpdate() {
		Iterator<Particle> i = particles.iterator();
		while (i.hasNext()) {
			Particle p = i.next();
			p.x += p.vx;
			p.y += p.vy;
			// Life counts down before the check, so a bubble added with life 40 moves 40 times and
			// is removed on the 40th update; life 0 or less goes on its first update.
			if (--p.life <= 0)
				i.remove();
		}
	}

	public void render(int camX, int camY, IGrInDriver igd) {
		IGrInDriver.IImage bubble = igd.getImage("Pbm/Bubble.pbm", 0, 0, 0);
		for (Particle p : particles)
			igd.blitBCKImage(0, 0, 8, 8, (int) (p.x * 16) - 4 + camX, (int) (p.y * 16) - 4 + camY, bubble);
	}
}
