package gabien;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the outside 2D library's window driver (the library is not to be had here): a
 * plain java.awt window that draws into a back buffer, shows it on flush and paces the loop near
 * 50 frames a second. Input arrives on the window's thread and is handed to the game at flush.
 */
public class WindowGrInDriver implements IGrInDriver {
	private static class Image implements IImage {
		public BufferedImage opaque, keyed;

		@Override
		public int getWidth() {
			return opaque.getWidth();
		}

		@Override
		public int getHeight() {
			return opaque.getHeight();
		}
	}

	private final Canvas canvas = new Canvas();
	private final BufferedImage backBuffer;
	private final Graphics2D back;
	private final HashMap<String, Image> images = new HashMap<String, Image>();
	private long lastFlush = System.nanoTime();

	// The window's thread fills "held" and "pressed"; flush hands them to the next frame as
	// "down" and "just", so a frame sees one steady state, and a tap shorter than a frame counts.
	private final boolean[] keysHeld = new boolean[65536];
	private final boolean[] keysPressed = new boolean[65536];
	private final boolean[] keysDown = new boolean[65536];
	private final boolean[] keysJust = new boolean[65536];
	private int mouseX, mouseY, mouseButton;
	private boolean mouseHeld, mousePressed, mouseDown, mouseJust;
	private String typeBuffer = "";

	public WindowGrInDriver(String title, int width, int height) {
		backBuffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		back = backBuffer.createGraphics();
		Frame frame = new Frame(title);
		canvas.setSize(width, height);
		canvas.setFocusTraversalKeysEnabled(false);
		frame.add(canvas);
		frame.setResizable(false);
		frame.pack();
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		canvas.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				synchronized (WindowGrInDriver.this) {
					int k = e.getKeyCode() & 0xFFFF;
					if (!keysHeld[k])
						keysPressed[k] = true;
					keysHeld[k] = true;
				}
			}

			@Override
			public void keyReleased(KeyEvent e) {
				synchronized (WindowGrInDriver.this) {
					keysHeld[e.getKeyCode() & 0xFFFF] = false;
				}
			}

			@Override
			public void keyTyped(KeyEvent e) {
				synchronized (WindowGrInDriver.this) {
					if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED)
						typeBuffer += e.getKeyChar();
				}
			}
		});
		MouseAdapter ma = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				synchronized (WindowGrInDriver.this) {
					mouseX = e.getX();
					mouseY = e.getY();
					mouseButton = e.getButton();
					mouseHeld = true;
					mousePressed = true;
				}
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				synchronized (WindowGrInDriver.this) {
					mouseHeld = false;
				}
			}

			@Override
			public void mouseMoved(MouseEvent e) {
				synchronized (WindowGrInDriver.this) {
					mouseX = e.getX();
					mouseY = e.getY();
				}
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				mouseMoved(e);
			}
		};
		canvas.addMouseListener(ma);
		canvas.addMouseMotionListener(ma);
		frame.setVisible(true);
		canvas.requestFocus();
	}

	@Override
	public synchronized IImage getImage(String name, int r, int g, int b) {
		Image i = images.get(name);
		if (i == null) {
			try {
				i = new Image();
				i.opaque = ImageIO.read(new File(name));
				i.keyed = new BufferedImage(i.getWidth(), i.getHeight(), BufferedImage.TYPE_INT_ARGB);
				int key = (r << 16) | (g << 8) | b;
				for (int y = 0; y < i.getHeight(); y++)
					for (int x = 0; x < i.getWidth(); x++) {
						int c = i.opaque.getRGB(x, y) & 0xFFFFFF;
						i.keyed.setRGB(x, y, c == key ? 0 : (c | 0xFF000000));
					}
			} catch (Exception e) {
				System.out.println("Could not load image " + name + ": " + e);
				return null;
			}
			images.put(name, i);
		}
		return i;
	}

	private void blit(int srcx, int srcy, int srcw, int srch, int x, int y, BufferedImage img) {
		// Clip the source rectangle to the image, moving the target with it.
		if (srcx < 0) {
			x -= srcx;
			srcw += srcx;
			srcx = 0;
		}
		if (srcy < 0) {
			y -= srcy;
			srch += srcy;
			srcy = 0;
		}
		srcw = Math.min(srcw, img.getWidth() - srcx);
		srch = Math.min(srch, img.getHeight() - srcy);
		if ((srcw <= 0) || (srch <= 0))
			return;
		back.drawImage(img.getSubimage(srcx, srcy, srcw, srch), x, y, null);
	}

	@Override
	public synchronized void blitImage(int srcx, int srcy, int srcw, int srch, int x, int y, IImage i) {
		if (i != null)
			blit(srcx, srcy, srcw, srch, x, y, ((Image) i).opaque);
	}

	@Override
	public synchronized void blitBCKImage(int srcx, int srcy, int srcw, int srch, int x, int y, IImage i) {
		if (i != null)
			blit(srcx, srcy, srcw, srch, x, y, ((Image) i).keyed);
	}

	@Override
	public synchronized void clearAll(int r, int g, int b) {
		back.setColor(new Color(r, g, b));
		back.fillRect(0, 0, backBuffer.getWidth(), backBuffer.getHeight());
	}

	@Override
	public synchronized void drawText(int x, int y, int r, int g, int b, String text) {
		back.setColor(new Color(r, g, b));
		back.drawString(text, x, y + back.getFontMetrics().getAscent());
	}

	@Override
	public void flush() {
		synchronized (this) {
			Graphics cg = canvas.getGraphics();
			if (cg != null) {
				cg.drawImage(backBuffer, 0, 0, null);
				cg.dispose();
			}
			Toolkit.getDefaultToolkit().sync();
			for (int k = 0; k < keysHeld.length; k++) {
				keysDown[k] = keysHeld[k] || keysPressed[k];
				keysJust[k] = keysPressed[k];
				keysPressed[k] = false;
			}
			mouseDown = mouseHeld || mousePressed;
			mouseJust = mousePressed;
			mousePressed = false;
		}
		// At least 20 ms a frame: one game tick each.
		long wait = 20000000L - (System.nanoTime() - lastFlush);
		if (wait > 0) {
			try {
				Thread.sleep((wait + 999999L) / 1000000L);
			} catch (InterruptedException e) {
			}
		}
		lastFlush = System.nanoTime();
	}

	@Override
	public int getWidth() {
		return backBuffer.getWidth();
	}

	@Override
	public int getHeight() {
		return backBuffer.getHeight();
	}

	@Override
	public synchronized boolean isKeyDown(int KEYID) {
		return keysDown[KEYID & 0xFFFF];
	}

	@Override
	public synchronized boolean isKeyJustPressed(int KEYID) {
		return keysJust[KEYID & 0xFFFF];
	}

	@Override
	public synchronized void clearKeys() {
		java.util.Arrays.fill(keysHeld, false);
		java.util.Arrays.fill(keysPressed, false);
		java.util.Arrays.fill(keysDown, false);
		java.util.Arrays.fill(keysJust, false);
		mouseHeld = false;
		mousePressed = false;
		mouseDown = false;
		mouseJust = false;
	}

	@Override
	public synchronized int getMouseX() {
		return mouseX;
	}

	@Override
	public synchronized int getMouseY() {
		return mouseY;
	}

	@Override
	public synchronized int getMouseButton() {
		return mouseButton;
	}

	@Override
	public synchronized boolean getMouseDown() {
		return mouseDown;
	}

	@Override
	public synchronized boolean getMouseJustDown() {
		return mouseJust;
	}

	@Override
	public synchronized void setTypeBuffer(String s) {
		typeBuffer = s;
	}

	@Override
	public synchronized String getTypeBuffer() {
		return typeBuffer;
	}
}
