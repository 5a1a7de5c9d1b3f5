/*
 * Draws a menu of four stacked buttons under a layered title and turns keyboard choices into frame
 * signals. Arrow keys move a selection index that wraps around the list, paint marks the selected
 * button active, and Enter activates it. Buttons report back through signal, which forwards each
 * menu choice to the frame as the matching FrameSignal.
 */
package zkp;

import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import zkp.GameFrameAccessProvider.FrameSignal;

/**
 * Displays the menu. The functionality of each menu item is described in
 * the MenuSignal enum present in MenuPanelAccessProvider, and controlled
 * by it.
 */
public class MenuPanel extends RepaintablePanel implements MenuPanelAccessProvider {

	private static final long serialVersionUID = -6477299931578895475L;
	
	private GameFrameAccessProvider gfa;
	
	private final int width;
	private final int height;
	
	/**
	 * -1 means no button is selected; paint then marks none active and Enter does nothing.
	 */
	private int selectedItemIndex = -1;
	private ArrayList<Button> buttons = new ArrayList<Button>();
	private int currentButtonHeight;

    public MenuPanel(GameFrameAccessProvider gfa, int width, int height) {
    	this.gfa = gfa;
    	this.width = width;
		this.height = height;
    	
		addKeyListener(new KeyPressHandler());
		addMouseListener(new ClickDetector());

        // Button height starts from 0 so every button is shifted upwards:
        int numOfButtons = 4;
        int totalMenuHeight = (int) ((numOfButtons - 1) * 55.0) + Button.height;
        // Centres the 3 × 55 px of spacing plus one button height within the panel height less 25;
        // the 2/3 scaling below then truncates back to an int.
        this.currentButtonHeight = ((height - 25) / 2) - (totalMenuHeight / 2);
        
        // Additional vertical correction:
        this.currentButtonHeight *= 2.0 / 3.0;
        
        addButton("Resume", MenuSignal.Resume);
        addButton("Play", MenuSignal.Play);
        addButton("Stats", MenuSignal.Stats);
        addButton("Exit", MenuSignal.Exit);
        
        requestFocusInWindow();
    }
    
	@Override
	public void paint(Graphics g) {
		GFX.rect(g, 0, 0, width, height, 0xAAAAAAFF);
		
		int layers = 6;
		for(int i = 0; i < layers; i++) {
			// Six copies, each shifted one pixel right and down, with 0x19 added to each colour
			// channel per layer, so i = 5 adds 0x7D and gives 0x80D5D5FF.
			GFX.aaText(g, width / 2 + i, buttons.get(0).getY() - 28 + i, "Zed KeyPress", 0x035858FF + i * 0x19191900, 0, 54);
		}
		
		// Activation happens here rather than in the key handlers, which only clear all buttons
		// and move the index before calling repaint.
		if (isInButtonIndexRange(selectedItemIndex)) buttons.get(selectedItemIndex).setActive(true);
		for (Button b : buttons) b.paint(g);
	}
	
	private boolean isInButtonIndexRange(int index) {
		return (0 <= index && index < buttons.size());
	}
	
	private void addButton(String label, MenuSignal sig) {
        Button b = new Button(this, width / 2, currentButtonHeight, label, sig);
		buttons.add(b);
        // Each following button sits 55 px lower, matching the spacing assumed in the constructor.
        currentButtonHeight += 55.0;
        addMouseListener(b);
        setVisible(true);
	}
	
	@Override
    public void addNotify() {
		//  This is needed so that key input works.
    	super.addNotify();
        requestFocus();
    }
	
	private void setAllButtonsInactive() {
		for (Button b : buttons) b.setActive(false);
	}
	
	private void moveSelectionUp() {
		setAllButtonsInactive();
		selectedItemIndex--;
		// From -1, Up wraps to the last button, while Down below reaches index 0.
		if (selectedItemIndex < 0) selectedItemIndex = buttons.size() - 1;
	}
	
	private void moveSelectionDown() {
		setAllButtonsInactive();
		selectedItemIndex++;
		if (selectedItemIndex >= buttons.size()) selectedItemIndex = 0;
	}
	
	private class KeyPressHandler extends KeyAdapter {
		@Override
		public void keyReleased(KeyEvent e) {
			switch (e.getKeyCode()) {
				case KeyEvent.VK_UP: moveSelectionUp(); break;
				case KeyEvent.VK_DOWN: moveSelectionDown(); break;
				case KeyEvent.VK_ENTER: if (isInButtonIndexRange(selectedItemIndex)) buttons.get(selectedItemIndex).activate(); break;
				default: ;
			}
			repaint();
		}
	}

	private class ClickDetector extends MouseAdapter {
		@Override
		public void mouseReleased(MouseEvent e) {
			// A mouse release clears the keyboard selection, so the next arrow key starts again
			// from the wrap rules above.
			selectedItemIndex = -1;
		}
	}
	
	@Override
	public void signal(MenuSignal s) {
		switch (s) {
			case Resume: gfa.signal(FrameSignal.Resume); break;
			case Play: gfa.signal(FrameSignal.Play); break;
			case Stats: gfa.signal(FrameSignal.Stats); break;
			case Exit: gfa.signal(FrameSignal.Exit); break;
		}
	}

	@Override
	public void requestRepaint() {
		repaint();
	}
	
}
