/*
 * A menu button drawn as a fixed 200×44 rectangle, centred horizontally on x with its top edge at
 * y, that reacts to mouse presses and releases. A press inside the bounds makes it active and asks
 * for a repaint. A release inside while active sends its signal through the menu access provider.
 * Every release clears the active state.
 */
package zkp;

import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;

public class Button extends MouseAdapter implements Serializable
{
	private static final long serialVersionUID = -2789740909450729057L;
	public static final int height = 44;
	private static final int width = 200;
	private static final int activeColour = 0x66AAAAFF;
	private static final int inactiveColour = 0X666666FF;
	private static final int activeFontColour = 0x99EEEEFF;
	private static final int inactiveFontColour = 0x999999FF;
	
	private boolean active;
	private final int x, y;
	private final String label;
	private MenuPanelAccessProvider mpap;
	private MenuPanelAccessProvider.MenuSignal sig;
	
	public Button(MenuPanelAccessProvider mpap, int x, int y, String label, MenuPanelAccessProvider.MenuSignal sig)
	{
		this.mpap = mpap;
		this.x = x;
		this.y = y;
		this.label = label;
		this.sig = sig;
	}
	
	public void paint(Graphics g)
	{
		// Shifting left by half the width centres the box on x, so x = 300 fills from 200 to 400.
		GFX.rect(g, x - Button.width / 2, y, Button.width, Button.height, this.active ? Button.activeColour : Button.inactiveColour);
		GFX.aaText(g, this.x, this.y + 33, this.label, this.active ? Button.activeFontColour : Button.inactiveFontColour, 0, 22.0 * 1.4);
	}
	
	public int getY()
	{
		return this.y;
	}
	
	public void setActive(boolean active)
	{
		this.active = active;
	}
	
	public void activate()
	{
		this.mpap.signal(this.sig);
	}
	
	private boolean hit(int mouseX, int mouseY)
	{
		// The comparisons are strict, so clicks exactly on an edge miss: with x = 300, mouseX must
		// lie strictly between 200 and 400.
		return (this.x - Button.width / 2 < mouseX && mouseX < this.x + Button.width / 2 && this.y < mouseY && mouseY < this.y + Button.height);
	}
	
	public void mouseReleased(MouseEvent e)
	{
		if (this.active && this.hit(e.getX(), e.getY()))
		{
			this.activate();
		}
		// Clearing on every release means pressing inside, dragging out and releasing cancels the
		// button without signalling.
		this.active = false;
		this.mpap.requestRepaint();
	}
	
	public void mousePressed(MouseEvent e)
	{
		if (this.hit(e.getX(), e.getY()))
		{
			this.active = true;
			this.mpap.requestRepaint();
		}
	}
}
