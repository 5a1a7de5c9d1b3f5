/*
 * Fixed-length FIFO that starts full of copies of one element and stays full: push drops and
 * returns the oldest element while appending the new one, and get peeks at the oldest.
 */
package zkp;

import java.io.Serializable;
import java.util.concurrent.ArrayBlockingQueue;

public class ShiftRegister<T> implements Serializable
{
	private static final long serialVersionUID = 1640941915789613639L;
	
	private ArrayBlockingQueue<T> queue;
	
	public ShiftRegister(int size, T initElement)
	{
		// ArrayBlockingQueue rejects a capacity below 1, so size must be at least 1.
		queue = new ArrayBlockingQueue<T>(size);
		try
		{
			for (int i = 0; i < size; i++)
				queue.put(initElement);
		}
		catch (InterruptedException e)
		{
			
		}
	}
	
	public T push(T newElement)
	{
		T temp = null;
		try
		{
			temp = queue.take();
			queue.put(newElement);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		return temp;
	}
	
	public T get()
	{
		return queue.peek();
	}
}
