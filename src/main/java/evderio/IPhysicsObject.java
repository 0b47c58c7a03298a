package evderio;

import gabien.ui.Rect;

/**
 * Something the physics engine moves through the map. Position and velocity are in blocks, the
 * rectangle in pixels.
 */
public interface IPhysicsObject {
	double getX();

	double getY();

	double getVX();

	double getVY();

	void setX(double x);

	void setY(double y);

	void setVX(double vx);

	void setVY(double vy);

	Rect getRectangle();
}
