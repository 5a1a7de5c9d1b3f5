/*
 * Callback through which panels ask the frame to switch screens or change level.
 */
package zkp;

public interface GameFrameAccessProvider
{
	public enum FrameSignal { Resume, Play, Stats, Menu, Exit, LevelComplete, LevelFailed }
	
	void signal(FrameSignal fs);
}
