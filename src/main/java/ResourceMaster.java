/*
 * Returns the bytes of a numbered resource, read either from a loose JAR file or from a pack file
 * with an index. One pack is open at a time. fileOffset and fileLength hold its index, and
 * disPosition records how far the shared stream has read, so a later entry can be reached by
 * skipping forward.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

public class ResourceMaster
{
	private static DataInputStream dis = null;
	
	private static int[] fileOffset = null;
	private static int[] fileLength = null;
	
	private static int disPosition;
	
	private static int currentPak = -1;
	
	private static Hashtable resourceCache;
	
	public static byte[] getResource( int resourceNumber )
	{
		if ( resourceNumber == -1 ) return null;
		
		// Example: 0x00020005 gives pack 2, entry 5, read from /2.pak, while 7 gives pack 0 and
		// the file /7.res.
		int localResourceNumber = resourceNumber  & 0xFFFF;
		int pak = ( resourceNumber >> 16 ) & 0xFFFF;
		byte[] returnArray = null;
		
		try
		{
			if ( pak == 0 )
			{
				// Loose files begin with a four-byte value, which is skipped.
				returnArray = getResourceFromJar( localResourceNumber + ".res" , true );
			}
			else
			{
				if ( currentPak != pak ) 
				{
					initPak( pak );
				}
				int fileStart = fileOffset[ localResourceNumber ];
				int fileSize = fileLength[ localResourceNumber ];
				// The stream only moves forward, so an earlier entry needs it reopened and skipped
				// from the file start.
				if ( dis == null || fileStart < disPosition )
				{
					dis.close();
					dis = null;
					
					dis = new DataInputStream( Shell.sInstance.getClass().getResourceAsStream( "/" + pak + ".pak" ) );
					dis.skipBytes( fileStart );
				}
				else
				{
					if ( disPosition <= fileStart ) dis.skipBytes( fileStart - disPosition );
				}
				returnArray = new byte[ fileSize ];
				dis.readFully( returnArray );
				disPosition = fileStart + fileSize;
			}
		}
		catch( Exception e )
		{
		}
		return returnArray;
	}

	public static byte[] getResourceFromJar( String resourceName )
	{
		return getResourceFromJar( resourceName , false );
	}
	
	public static byte[] getResourceFromJar( String resourceName , boolean skipSizeValue )
	{
		InputStream inputStream = null;
		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			inputStream = Shell.sInstance.getClass().getResourceAsStream( "/" + resourceName );
			if ( skipSizeValue )
			{
				inputStream.skip( 4 );
			}
			int dataRead = 0;
			
			while( ( dataRead = inputStream.read() ) != -1 )
			{
				baos.write( dataRead );
			}
			inputStream.close();
			return baos.toByteArray();
		}
		catch( Exception e )
		{
			// A missing resource or any read failure gives null, and an opened stream is closed.
			try
			{
				if ( inputStream != null ) inputStream.close();
			}
			catch( Exception closeException )
			{
			}
			return null;
		}	
	}
	
	public static void closeResource()
	{
		currentPak = -1;
		fileOffset = null;
		fileLength = null;
		try
		{
			if ( dis != null )
			{
				dis.close();
				dis = null;
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}
	
	private static void initPak( int newPak )
	{
		if ( currentPak != -1 ) closeResource();
		currentPak = newPak;
		dis = new DataInputStream( Shell.sInstance.getClass().getResourceAsStream( "/" + newPak + ".pak" ) );
		try
		{
			// The index is a two-byte count followed by twelve bytes per entry, so data begins at
			// count*12 + 2; for example, 3 entries gives 38.
			short noofFiles = dis.readShort();
			fileOffset = new int[ noofFiles ];
			fileLength = new int[ noofFiles ];
			
			for ( int i = 0 ; i < noofFiles ; i++ )
			{
				dis.readInt();	// File Key
				fileOffset[ i ] = dis.readInt();
				fileLength[ i ] = dis.readInt();
			}
			disPosition = ( noofFiles * 12 ) + 2;
		}
		catch ( Exception e )
		{
			
		}
	}
}
