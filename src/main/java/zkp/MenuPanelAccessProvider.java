package zkp;

/**
 * Used to control the MenuPanel by Button objects located inside it.
 */
public interface MenuPanelAccessProvider {
	
	public void signal(MenuSignal s);
	
	public void requestRepaint();
	
    public enum MenuSignal {
        	Resume,
        	Play,
        	Stats,
        	Exit
     }

}
