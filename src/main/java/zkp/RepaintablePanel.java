/*
 * Base panel exposing repaint through requestRepaint, which subclasses may override.
 */
package zkp;

import javax.swing.JPanel;

public abstract class RepaintablePanel extends JPanel
{

	private static final long serialVersionUID = -4813801572709758627L;
	public void requestRepaint()
	{
		repaint();
	}
}
