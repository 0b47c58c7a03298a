package evderio;

import gabien.IGrInDriver;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import evderio.blocks.BasicBlockType;
import evderio.blocks.DirectionBlockType;
import evderio.blocks.FilterBlockType;
import evderio.blocks.ItemBlockType;
import evderio.blocks.SpikesBlockType;
import evderio.blocks.SpongeBlockType;

/**
 * The map, stored as an 8-bit palette bitmap whose pixel index is the tile value. A tile value's
 * block type is value / 16, its subtype value % 16.
 */
public class GameStateMap {
	public int width, height;
	// Row-major.
	public int[] data;
	public BasicBlockType[] blockTypes = new BasicBlockType[] { null, null, new DirectionBlockType(), null,
			new ItemBlockType(), null, new FilterBlockType(), null, new BasicBlockType(), null, new SpikesBlockType(),
			null, null, null, new SpongeBlockType(), null };

	public GameStateMap(InputStream is) throws IOException {
		BufferedImage img = ImageIO.read(is);
		width = img.getWidth();
		height = img.getHeight();
		data = img.getRaster().getPixels(0, 0, width, height, new int[width * height]);
	}

	/**
	 * Pass 0 is drawn behind the NPCs, pass 1 in front. Only the blocks on screen are drawn.
	 */
	public void renderTiles(int camX, int camY, int pass, double time, IGrInDriver igd) {
		int x0 = Math.max(0, Math.floorDiv(-camX, 16));
		int y0 = Math.max(0, Math.floorDiv(-camY, 16));
		int x1 = Math.min(width - 1, Math.floorDiv(igd.getWidth() - camX, 16));
		int y1 = Math.min(height - 1, Math.floorDiv(igd.getHeight() - camY, 16));
		for (int y = y0; y <= y1; y++) {
			for (int x = x0; x <= x1; x++) {
				int v = data[x + (y * width)];
				if (blockTypes[v / 16] != null)
					blockTypes[v / 16].doRender(pass, (x * 16) + camX, (y * 16) + camY, v % 16, igd, time);
			}
		}
	}

	public void saveBitmap(OutputStream os) throws IOException {
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED);
		img.getRaster().setPixels(0, 0, width, height, data);
		ImageIO.write(img, "bmp", os);
	}
}
