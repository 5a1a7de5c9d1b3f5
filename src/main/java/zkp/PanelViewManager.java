/*
 * Keeps panels keyed by integer index and swaps which one sits inside a JFrame. show detaches the
 * current panel before attaching the requested one. add re-shows when it replaces the displayed
 * index, and remove leaves the displayed panel in place.
 */
package zkp;

import java.io.Serializable;
import java.util.TreeMap;

import javax.swing.JFrame;

/**
 * Used to display different panels inside a JFrame object.
 */
public class PanelViewManager implements Serializable {
	
	private static final long serialVersionUID = 1041178567086476128L;

	private TreeMap<Integer, RepaintablePanel> panels = new TreeMap<Integer, RepaintablePanel>();
	private JFrame frame;
	
	private RepaintablePanel panelInFrame = null;
	private int displayIndex = -1;
	
	public PanelViewManager(JFrame frame) {
		this.frame = frame;
	}
	
	public boolean exists(int i) {
		return panels.containsKey(i);
	}
	
	public void add(RepaintablePanel panel, int i) {
		if (panel == null) return;
		
		panels.put(i, panel);
		// panelInFrame still holds the old panel here, so show removes it from the frame before
		// adding the replacement.
		if(displayIndex == i) show(i);
	}
	
	public void remove(int i) throws IllegalArgumentException {
		if (!panels.containsKey(i)) throw new IllegalArgumentException("No panel found at index "+i);
		// The currently displayed panel is never removed.
		if(i != displayIndex) panels.remove(i);
	}
	
	public void show(int i) throws IllegalArgumentException {
		if (!panels.containsKey(i)) throw new IllegalArgumentException("No panel found at index "+i);
		
		// Null only before the first show.
		if (panelInFrame != null) {
			frame.remove(panelInFrame);
			panelInFrame.setVisible(false);
		}
		
		displayIndex = i;
		panelInFrame = panels.get(i);
		
		panelInFrame.setVisible(true);
		frame.add(panelInFrame);
		frame.setVisible(true);
		panelInFrame.requestRepaint();
	}
	
	/**
	 * Same lookup rule as show, but returns the stored panel without displaying it.
	 */
	public RepaintablePanel get(int i) throws IllegalArgumentException {
		if (!panels.containsKey(i)) throw new IllegalArgumentException("No panel found at index "+i);
		return panels.get(i);
	}
	
}
