/*
 * Wraps one MIDP Image and draws it or exposes its Graphics for drawing into. The image can come
 * from a numbered resource through ResourceMaster, from a JAR path, or from a blank buffer. width
 * and height are set only on the numbered-resource path.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DeviceImage
{
	private Image  image;
	private int   manipulation = 0;
	private int   clip_x, clip_y;
	
	public short width, height;
	
	public static final boolean USE_CLIPPING = true;
	
	public DeviceImage() { }
	
	public DeviceImage( int resourceId )
	{
		createImage( ResourceMaster.getResource( resourceId ) );
	}
	
	public DeviceImage( String fileName )
	{
		try
		{
			image = Image.createImage( fileName );
		}
		catch ( Exception e ) { }
	}

	private void createImage( byte[] byteArray )
	{
		try
		{
			// A null array or undecodable data ends in the catch, which leaves image, width and
			// height unchanged.
			image = Image.createImage( byteArray , 0 , byteArray.length );
			width = (short) image.getWidth();
			height = (short) image.getHeight();
		}
		catch ( Exception e )
		{
			System.out.println( "DeviceImage :: Error loading " + byteArray );
			System.out.println( e );
		}
	}
	
	public void drawImage( Graphics g , Image img , int x , int y , int mf )
	{
		g.drawImage( img , x , y , mf );
	}
	
	public void drawImage( Graphics g , int x , int y, int mf )
	{
		g.drawImage( image , x  , y , mf );
	}
	
	/**
	 * Loads filename when img is null; a file that is missing or cannot be decoded gives null. A
	 * non-null img is returned at once.
	 */
	public Image LoadPic( Image img , String filename )
	{
		while ( img == null )
		{
			try
			{
				img = Image.createImage( filename );
			}
			catch ( Exception e )
			{
				System.out.println( "error i1 " + e.toString() );
				break;
			}
		}
		return img;
	}
	
	public void MakeBuffer( int imageWidth , int imageHeight )
	{
		try
		{
			image = Image.createImage( imageWidth , imageHeight );
		}
		catch ( Exception e )
		{
			System.out.println( e );
		}
	}

	public Image LoadPic( int resourceId )
	{
		try
		{
			createImage( ResourceMaster.getResource( resourceId ) );
		}
		catch ( Exception e )
		{
			System.out.println( "error i1 " + e.toString() );
		}
		// This is returned even when loading fails, so a failure gives whatever image was held
		// before.
		return image;
	}
	
	public void LoadPic( String filename ) throws Exception
	{
		image = Image.createImage( filename );
	}
	
	public Graphics getGraphics()
	{
		return image.getGraphics();
	}

	//Create yellow highlight bar with a black border
	public void CreateRectangle()
	{
		// These locals shadow the fields, so width and height are not changed. The whole 4×72
		// image is filled black, then a 2×70 yellow rectangle is drawn from (1,1).
		int width=4;
		int height=72;

			image = Image.createImage(width, height);
			Graphics buffer= image.getGraphics();
			buffer.setColor(0, 0, 0);
			buffer.fillRect(0, 0, width, height);
			buffer.setColor(255, 255, 0);
			buffer.fillRect(1, 1, width-2, height-2);
	}
	
}
