/*
 * The main window, which owns the panel manager and the stat collector and switches among three
 * panel slots: 0 for the game, 1 for the menu and 2 for stats. At start it restores stats and a
 * saved game from files in the working directory when they exist. On closing it saves the stats
 * and, while a game slot exists, the game panel and current level. Panels drive navigation through
 * signal. Play restarts at level 1, LevelComplete builds a fresh GamePanel for the next level, and
 * LevelFailed commits the score and drops the game.
 */
package zkp;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JFrame;

public class GameFrame extends JFrame implements GameFrameAccessProvider
{
	private static final long serialVersionUID = 4745659520489342200L;
	
	private final int width, height;
	private PanelViewManager pvm;
	private StatCollector sc;
	private int currentLevel;

	public GameFrame(int width, int height)
	{
		this.currentLevel = 1;
		this.width = width;
		this.height = height;
		setSize(width, height);
		setResizable(false);
		setTitle("ZedKeyPress");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.pvm = new PanelViewManager(this);
		
		// The File fields used here are set by their initialisers, which run before this
		// constructor body.
		if (this.serialStatCollector.exists()) loadStats();
		else this.sc = new StatCollector();
		if (this.serialGamePanel.exists()) loadGamePanel();
		
		// sc is guaranteed to be set by this point, either loaded or new, before StatPanel
		// receives it.
		this.pvm.add(new MenuPanel(this, width, height), 1);
		this.pvm.add(new StatPanel(this, width, height, this.sc), 2);

		this.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				GameFrame.this.saveStats();
				if (GameFrame.this.pvm.exists(0)) GameFrame.this.saveGamePanel();
			}
		});
		this.pvm.show(1);
	}

	private void play()
	{
		GamePanel gp = new GamePanel(this, this.sc, this.width, this.height, this.currentLevel);
		this.pvm.add(gp, 0);
		this.pvm.show(0);
		// run is called on the caller's thread after the panel is shown.
		gp.run();
	}
	
	private File serialGamePanel = new File("sergp.dat");
	
	private void saveGamePanel()
	{
		try
		{
			FileOutputStream fout = new FileOutputStream(this.serialGamePanel);
			ObjectOutputStream oout = new ObjectOutputStream(fout);
			oout.writeObject(this.pvm.get(0));
			// The write order, panel then boxed level, must match the read order in loadGamePanel.
			oout.writeObject(this.currentLevel);
			oout.close();
		}
		catch (Exception e)
		{
			// A failed save deletes the file so a partial one is never loaded next start.
			this.serialGamePanel.delete();
		}
	}
	
	private void loadGamePanel()
	{
		try
		{
			FileInputStream fin = new FileInputStream(this.serialGamePanel);
			ObjectInputStream oin = new ObjectInputStream(fin);
			GamePanel gp = (GamePanel) oin.readObject();
			// reInitialize reattaches the frame and live stat collector before the panel is placed
			// in slot 0, where Resume looks for it.
			gp.reInitialize(this, this.sc);
			this.currentLevel = (int) oin.readObject();
			oin.close();
			this.pvm.add(gp, 0);
		}
		catch (Exception e)
		{
			this.serialGamePanel.delete();
		}
	}
	
	private File serialStatCollector = new File("sersc.dat");
	
	private void saveStats()
	{
		try
		{
			FileOutputStream fout = new FileOutputStream(this.serialStatCollector);
			ObjectOutputStream oout = new ObjectOutputStream(fout);
			oout.writeObject(this.sc);
			oout.close();
		}
		catch (Exception e)
		{
			this.serialStatCollector.delete();
		}
	
	}
	
	private void loadStats()
	{
		try
		{
			FileInputStream fin = new FileInputStream(this.serialStatCollector);
			ObjectInputStream oin = new ObjectInputStream(fin);
			this.sc = (StatCollector) oin.readObject();
			oin.close();
		}
		catch (Exception e)
		{
			this.serialStatCollector.delete();
			// A corrupt stats file falls back to empty stats so StatPanel still gets a collector.
			this.sc = new StatCollector();
		}
	}
	
	public void signal(FrameSignal fs)
	{
		switch (fs)
		{
		case Play:
			this.currentLevel = 1;
			play();
			break;
		case Exit:
			// Firing WINDOW_CLOSING runs the save listener before EXIT_ON_CLOSE ends the process.
			dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
			break;
		case Menu:
			this.pvm.show(1);
			break;
		case Stats:
			this.pvm.show(2);
			break;
		case Resume:
			if (this.pvm.exists(0))
			{
				GamePanel gp = (GamePanel) this.pvm.get(0);
				gp.resume();
				this.pvm.show(0);
			}
			break;
		case LevelComplete:
			this.currentLevel++;
			play();
			break;
		case LevelFailed:
			this.sc.commitScore();
			this.currentLevel = 1;
			StatPanel sp = (StatPanel) this.pvm.get(2);
			sp.notifyGameEnded();
			this.pvm.show(2);
			// Slot 0 is removed so a finished game is not saved on exit or resumed.
			this.pvm.remove(0);
			break;
		}
	}

}
