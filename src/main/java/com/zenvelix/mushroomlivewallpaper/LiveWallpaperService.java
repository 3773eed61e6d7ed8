/*
 * Animates a scrollable OpenGL wallpaper in which butterflies, bees, dandelion seeds, clouds and a
 * tappable ad sprite move over a background scaled to cover the screen. onCreateEngineOptions and
 * onCreateResources pick a size bucket and its textures, and onCreateScene builds every sprite
 * once and parks the spares far off screen. The update handler from onPopulateScene then calls
 * mainLoop once per target frame length. Scrolling comes from launcher offsets or, with
 * simulatedscrolling, from finger drags with a fading glide, and both move the background and all
 * sprites together. Preference changes write static counts and speeds and set prefchanged, so the
 * next frame re-lays the scene.
 */
package com.zenvelix.mushroomlivewallpaper;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.gg.wallpaper.WallpaperBase;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.opengl.GLWallpaperService;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.ConfigChooser;
import org.andengine.opengl.view.EngineRenderer;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.ui.IGameInterface;

/**
 * Holds all scene state in instance and static fields that are shared by the engine callbacks, the
 * touch and offset handlers and mainLoop on the update thread. Sprites are created in
 * onCreateScene and reused, and inactive ones are parked at far off-screen coordinates rather than
 * detached.
 */
public class LiveWallpaperService extends WallpaperBase {
	public static boolean themechanged=true;
	private int currenttheme = 0,layer=0;
	float lastxoffset=0;
	/**
	 * Asks the next mainLoop call to park objects above the configured counts and to re-lay the
	 * active clouds. Preference changes, onCreateScene and loadScene set it, and mainLoop clears
	 * it.
	 */
	static boolean prefchanged=true;
	
	/**
	 * Multiplier on every sprite step. mainLoop raises it by 0.2 per frame while it is below 1 and
	 * pins it at 1 otherwise, and the engine's onResume resets it to 1.
	 */
	float pausedelay=1;
	/**
	 * Countdown that starts at 2 and drops 0.004 per frame. Once it falls below 1.3, about 175
	 * frames later, mainLoop clears all rotations and sets it to exactly 0, the only state in
	 * which dandelions respawn.
	 */
	float shakedelay=2;
	
	
	/**
	 * Larger of the display width and height in pixels. It picks both the movescale3 bucket and
	 * the asset folder, so the two threshold ladders must stay in step.
	 */
	private float wiekszywymiar;
	private ScreenOrientation mScreenOrientation;
	
	IUpdateHandler iuh;
	
	VertexBufferObjectManager vertexBufferObjectManager;
	/**
	 * globalscale maps background texture pixels to screen pixels so the background covers the
	 * screen. movescale is the scaled background height divided by 1280 and scales every per-frame
	 * step. globalspeed is the multiplier set by the speed preference.
	 */
	static float globalscale,globalspeed=0.57f,movescale=1f;
	/**
	 * Headings in degrees, one per list element of each butterfly kind. A heading h moves a sprite
	 * by sin(h+90) in x and by cos(h+90) in y, so 0 heads right and 180 heads left.
	 */
	static float[] motylkierunek = new float [5];
	static float[] motylkierunekleft = new float [5];
	static float[] motylkierunekright = new float [5];
	/**
	 * One heading per bee, using the same convention as the butterfly headings.
	 */
	static float[] beekierunek = new float [12];
	/**
	 * Current x of each cloud. mainLoop copies it to the sprite every frame, so the scroll
	 * handlers move clouds by adding to this array and not to the sprite.
	 */
	static float[] chmurabias = new float [8];
	static Random rand = new Random();
	/**
	 * Active counts read from preferences. They index lists of 30 dandelions, 12 bees, 8 clouds
	 * and 5 butterflies per kind (15 slots), so the values must stay within those sizes or the get
	 * calls throw.
	 */
	public static int DANDELIONS=15,BEES=3,BFS=4,CLOUDS=4;
	public static long speed=35000000;
	public static boolean simulatedscrolling=true;
	/**
	 * Target frame length in nanoseconds. The default is roughly 1e9 / 38, which is what the
	 * default fps preference of 38 produces in onSharedPreferenceChanged.
	 */
	public static long mPreferredFrameLengthNanoseconds = 26315790L;

	Scene scene;
	

	Sprite background;
	private TextureRegion BgTextureRegion;
	/**
	 * Screen size in pixels. These starting values hold until onCreateEngineOptions reads the
	 * display metrics, and onSurfaceChanged later overwrites them with the surface size.
	 */
	private float screenwidth=512,screenheight=768;
	private BitmapTextureAtlas mTexture;
	TiledTextureRegion motylreg,motylleftreg,motylrightreg;
	Camera mCamera;
	private TextureRegion chmurareg;
	private TextureRegion adreg;

	/**
	 * Respawn countdown per butterfly slot 0 to 14, indexed by slot number and not by list
	 * position. It drops 0.017 per frame while the sprite is parked.
	 */
	float motyldelay[] = new float[15];
	/**
	 * Per-butterfly speed factors. mainLoop eases each one back toward 1 by one eightieth of the
	 * remaining gap every frame.
	 */
	float motylleftspeed[] = new float[5];
	float motylrightspeed[] = new float[5];
	float motylspeed[] = new float[5];
	
	/**
	 * beespeed eases toward 1 like the butterfly speeds. beedelay is each bee's respawn countdown,
	 * in the same per-frame units as motyldelay.
	 */
	float beespeed[] = new float[12];
	float beedelay[] = new float[12];
	float dandelionkierunek[] = new float[30];
	/**
	 * One speed factor shared by all dandelions, eased toward 1 by one fortieth of the gap each
	 * frame.
	 */
	private float dandelionspeed=1;
	
	float chmuraspeed[] = new float[8];
	
	private BitmapTextureAtlas pTexture;
	private TextureRegion dandelionreg1;
	private TextureRegion dandelionreg2;
	private TextureRegion dandelionreg3;
	TiledTextureRegion beereg;
	Sprite ad;

	/**
	 * Swing direction of the ad heading: true while the heading rises toward -45, false while it
	 * falls toward -135.
	 */
	boolean adb = true;
	float adspeed=1f;
	float adkierunek=0;
	/**
	 * Wall-clock milliseconds of the last ad respawn request. Because it starts at 0, the first
	 * update makes a request at once.
	 */
	long lasttime=0;
	/**
	 * adspawning asks mainLoop to place the ad. adspawned stays true while the ad is crossing the
	 * scene.
	 */
	boolean adspawning=true,adspawned=false;
	/**
	 * Dandelion spawn point: one unscaled dandelion width left of the scaled background's left
	 * edge, and one 6.1th of its scaled height below its top. It is recomputed whenever the
	 * background moves.
	 */
	int dandelionstartx,dandelionstarty;
	ArrayList<AnimatedSprite> motyl= new ArrayList<AnimatedSprite>();
	ArrayList<AnimatedSprite> motylleft= new ArrayList<AnimatedSprite>();
	ArrayList<AnimatedSprite> motylright= new ArrayList<AnimatedSprite>();
	ArrayList<AnimatedSprite> bee=new ArrayList<AnimatedSprite>();
	ArrayList<Sprite> dandelion=new ArrayList<Sprite>();
	ArrayList<Sprite> chmura=new ArrayList<Sprite>();

	private long lastRender=0;
	int bfsoutofborder=0;
	/**
	 * Glide strength after a fast drag. It is set to 1 on finger lift, and mainLoop lowers it by
	 * 0.034 per frame and calls myTouchEvent2 while it stays positive, which is about 30 frames.
	 */
	private float simulatedtouch=0;
	/**
	 * Creates five sprites of each butterfly kind, parked off screen, by walking 15 slots in which
	 * slot i is kind i % 3 and list element i / 3. For example, slot 7 is the second right-kind
	 * butterfly. It also seeds each sprite's starting heading and speed.
	 */
	private void setBFS() {
		for (int i = 0; i < 15; i++) {
			motyldelay[i]=14f;
			
			switch (i % 3) {
			case 0:
				motylspeed[i / 3]=1;
				AnimatedSprite side= new AnimatedSprite(99999, 99999, motylreg,vertexBufferObjectManager);
				side.setScale(globalscale);
				side.animate(100);

				// Even slots start heading near 180 and odd slots near 0. Each is spread by the
				// difference of two random values in 0 to 35.
				if (i % 2 == 0)
					motylkierunek[i / 3] = rand.nextFloat()*35-rand.nextFloat()*35 + 180;
				else
					motylkierunek[i / 3] = rand.nextFloat()*35-rand.nextFloat()*35;

				motyl.add(side);
				break;
			case 1:
				motylrightspeed[i / 3]=1;
				AnimatedSprite right= new AnimatedSprite(99999, 99999, motylrightreg,vertexBufferObjectManager);
				right.animate(50);
				right.setScale(globalscale);

				// Right-kind headings are offset 40 degrees from the side kind, which gives a
				// diagonal path.
				if (i % 2 == 0)
					motylkierunekright[i / 3] = 40+rand.nextFloat()*35-rand.nextFloat()*35+180;
				else
					motylkierunekright[i / 3] = -40+rand.nextFloat()*35-rand.nextFloat()*35;

				motylright.add(right);
				break;
			// There is no break here, so control falls into the empty case 3, which ends the
			// switch just as a break would.
			case 2:motylleftspeed[i / 3]=1;

			AnimatedSprite left= new AnimatedSprite(99999, 99999, motylleftreg,vertexBufferObjectManager);
					left.animate(50);
					left.setScale(globalscale);

				if (i % 2 == 0)
					motylkierunekleft[i / 3] = -30+rand.nextFloat()*35-rand.nextFloat()*35 -180;
				else
					motylkierunekleft[i / 3] = 30+rand.nextFloat()*35-rand.nextFloat()*35;

				motylleft.add(left);
			case 3:
				break;
			}
		}
	}
	@Override
	protected void onResume() {
		
		super.onResume();
	}

	@Override
	protected void onPause() {
	
		super.onPause();
	}

	/**
	 * Converts a screen x, y into scene coordinates using the simulated scroll position and
	 * returns the distance to obj2's centre. The x term starts at the scaled background's left
	 * edge and adds the scrolled share of its extra width. For example, with a 1200 px scaled
	 * width, an 800 px screen and dragoffset 0.5, it adds 200.
	 */
	float distS(int x, int y, Sprite obj2) {
		float DX = background.getSceneCenterCoordinates()[0]
				- background.getWidthScaled() / 2
				+ (background.getWidthScaled() - screenwidth) * dragoffset
				+ x - obj2.getSceneCenterCoordinates()[0];
		float DY = background.getSceneCenterCoordinates()[1]
				- background.getHeightScaled() / 2
				+ y - obj2.getSceneCenterCoordinates()[1];
		return (float) Math.sqrt(DX * DX + DY * DY);
	}
	/**
	 * Does the same conversion as distS, but scrolls by lastxoffset, the offset the launcher last
	 * delivered.
	 */
	float dist(int x, int y, Sprite obj2) {
		float DX = background.getSceneCenterCoordinates()[0]
				- background.getWidthScaled() / 2
				+ (background.getWidthScaled() - screenwidth) * lastxoffset
				+ x - obj2.getSceneCenterCoordinates()[0];
		float DY = background.getSceneCenterCoordinates()[1]
				- background.getHeightScaled() / 2
				+ y - obj2.getSceneCenterCoordinates()[1];
		return (float) Math.sqrt(DX * DX + DY * DY);
	}

	/**
	 * Opens the ad's web page when a tap lands within half the ad's scaled width of its centre,
	 * measured with the simulated scroll position. The printouts log the measured distance.
	 */
	void adtapS(float X, float Y) {

		if (background != null) {
			float dist = distS((int) X, (int) Y, ad);

			if (dist < ad.getWidthScaled() / 2) {
				System.out.println(dist+"ad");
				// A service has no activity task of its own, so Android requires
				// FLAG_ACTIVITY_NEW_TASK to start an activity from it.
				startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://wallpaper-ads.example/ad/index1.php"))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
			else
			
			{System.out.println(dist+"noad");}
		}
	}

	/**
	 * Runs the same hit test as adtapS but uses the launcher offset. It is the one used when
	 * simulated scrolling is off.
	 */
	void adtap(float X, float Y) {

		if (background != null) {
			float dist = dist((int) X, (int) Y, ad);

			if (dist < ad.getWidthScaled() / 2)
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://wallpaper-ads.example/ad/index1.php"))
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

			}
	}
/**
 * Turns a finger move into a change of dragoffset while simulated scrolling is on, then slides the
 * background and all active sprites to match. The finger x is scaled by 0.8 and compared with
 * lastdragoffset, the previous scaled x. lastbias adds up the drag since touch-down, so tiny drags
 * are ignored.
 */
void myTouchEvent(MotionEvent pSceneTouchEvent) {
	if(simulatedscrolling){
	float add=pSceneTouchEvent.getX()*0.8f;
	lastbias+=lastdragoffset-add;
	lastbias2=Math.abs(lastdragoffset-add);
	// Nothing scrolls until the drag since touch-down passes 0.7 / 8 of the screen width. On an
	// 800 px screen that threshold is 70 units.
	if(Math.abs(lastbias)>screenwidth*0.7f/8)
	{
		// short drags move the background slower than long ones
		if(Math.abs(lastbias)<screenwidth*0.7f/8*2)
		{
			// On an 800 px screen, a 40 unit step changes dragoffset by 40/3200 = 0.0125 in this
			// band, and by 40/1600 = 0.025 once the drag passes twice the threshold. plusminus is
			// true when the finger moved toward smaller x.
			if(lastdragoffset<add){dragoffset-=(add - lastdragoffset)/(4*(screenwidth));plusminus=false;}else{dragoffset+=(lastdragoffset - add)/(4*(screenwidth));plusminus=true;}
		}else{
			if(lastdragoffset<add){dragoffset-=(add - lastdragoffset)/((screenwidth)*2);plusminus=false;}else{dragoffset+=(lastdragoffset - add)/((screenwidth)*2);plusminus=true;}
		}
	// Clamping to 0..1 keeps the background from sliding past either of its edges.
	if(dragoffset<0)
	{
		dragoffset=0;
		
	}else{
		if(dragoffset>1)
			dragoffset=1;
	}
	

	if(scenecreated){
		  // Maps dragoffset 0..1 to an x from plus half to minus half of the extra width. With a
		  // 1200 px scaled width on an 800 px screen, that is x = 200 at 0 and x = -200 at 1.
		  background.setPosition(-(background.getWidthScaled()-screenwidth)*(dragoffset-0.5f), background.getY());
			// The dandelion spawn point follows the background, so new seeds still appear at its
			// left edge.
			dandelionstartx=(int)(background.getX()+background.getWidth()/2-background.getWidth()*globalscale/2-dandelion.get(0).getWidth());
			dandelionstarty=(int)(background.getY()+background.getHeight()/2-background.getHeight()*globalscale/2+(background.getHeight()*globalscale/6.1f));
		
		 // Sprites move with the background only when there is more than 10 px to scroll and
		 // dragoffset is strictly inside 0..1. At a clamped end the background stops, and so do
		 // they.
		 if(  background.getWidthScaled()-screenwidth>10&&dragoffset<1&&dragoffset>0)
		 {int i;
		 // The shift is the finger step times movescale3, given the sign of the background's
		 // movement. For example, a 40 unit step with movescale3 0.87 shifts sprites by about 35
		 // px.
		 float addx=Math.abs(-movescale3*(lastdragoffset - add ));
		if(plusminus)addx*=-1;
		
		
		// Only the active butterfly slots are shifted, using the same slot-to-list mapping as
		// setBFS.
		for (i=0;i<BFS;i++){
			switch(i%3)
			{
			case 0:
				motyl.get(i/3).setPosition(motyl.get(i/3).getX()+addx, motyl.get(i/3).getY());
				break;
			case 1:
				motylright.get(i/3).setPosition(motylright.get(i/3).getX()+addx, motylright.get(i/3).getY());
				break;
			case 2:
				motylleft.get(i/3).setPosition(motylleft.get(i/3).getX()+addx, motylleft.get(i/3).getY());
				
				break;
			}
		}
		// All eight cloud positions shift, parked ones included, while mainLoop copies positions
		// only for active clouds.
		for(i=0;i<chmurabias.length;i++)
			chmurabias[i]+=addx;
		for(i=0;i<bee.size();i++)
			bee.get(i).setPosition(bee.get(i).getX()+addx, bee.get(i).getY());
		for(i=0;i<dandelion.size();i++)
			dandelion.get(i).setPosition(dandelion.get(i).getX()+addx, dandelion.get(i).getY());
		
		}
	}
	}
	// Remembered for the next move event and for any glide that follows the lift.
	lastdragoffset=add;
}
	// Passes the event to the base class handler whether or not simulated scrolling is on.
	super.onTouchEvent(pSceneTouchEvent);
}
/**
 * Glide step run from mainLoop after a fast drag. It fakes a finger step of simulatedtouch *
 * lastbias2 / 2 in the last drag direction, so the steps shrink linearly as simulatedtouch falls.
 * The step is then applied as in myTouchEvent, but always with the faster divisor.
 */
void myTouchEvent2() {
	if(simulatedscrolling){
	// continues the last drag after the finger is lifted, fading out with simulatedtouch
	float add=0;
		// Stepping add away from lastdragoffset in the plusminus direction leaves plusminus
		// unchanged below, so the glide keeps going the same way until it fades.
		if(plusminus)
		add=lastdragoffset-(simulatedtouch*lastbias2)/2;
		else
	add=lastdragoffset+(simulatedtouch*lastbias2)/2;
			if(lastdragoffset<add){dragoffset-=(add - lastdragoffset)/((screenwidth)*2);plusminus=false;}else{dragoffset+=(lastdragoffset - add)/((screenwidth)*2);plusminus=true;}
	if(dragoffset<0)
	{
		dragoffset=0;
		
	}else{
		if(dragoffset>1)
			dragoffset=1;
	}
	

	if(scenecreated){
		  background.setPosition(-(background.getWidthScaled()-screenwidth)*(dragoffset-0.5f), background.getY());
			dandelionstartx=(int)(background.getX()+background.getWidth()/2-background.getWidth()*globalscale/2-dandelion.get(0).getWidth());
			dandelionstarty=(int)(background.getY()+background.getHeight()/2-background.getHeight()*globalscale/2+(background.getHeight()*globalscale/6.1f));
		
		 if(  background.getWidthScaled()-screenwidth>10&&dragoffset<1&&dragoffset>0)
		 {int i;
		 // Uses the same sign rule as myTouchEvent, so the sprites follow the background's
		 // movement.
		 float addx=Math.abs(-movescale3*(lastdragoffset - add ));
		if(plusminus)addx*=-1;
		
		
		for (i=0;i<BFS;i++){
			switch(i%3)
			{
			case 0:
				motyl.get(i/3).setPosition(motyl.get(i/3).getX()+addx, motyl.get(i/3).getY());
				break;
			case 1:
				motylright.get(i/3).setPosition(motylright.get(i/3).getX()+addx, motylright.get(i/3).getY());
				break;
			case 2:
				motylleft.get(i/3).setPosition(motylleft.get(i/3).getX()+addx, motylleft.get(i/3).getY());
				
				break;
			}
		}
		for(i=0;i<chmurabias.length;i++)
			chmurabias[i]+=addx;
		for(i=0;i<bee.size();i++)
			bee.get(i).setPosition(bee.get(i).getX()+addx, bee.get(i).getY());
		for(i=0;i<dandelion.size();i++)
			dandelion.get(i).setPosition(dandelion.get(i).getX()+addx, dandelion.get(i).getY());
		
		}
	}
	// The next glide step measures from here, so each frame moves on from where the last one
	// stopped.
	lastdragoffset=add;
}
}
	/**
	 * dragoffset is the simulated scroll position in 0..1. lastdragoffset is the previous finger x
	 * times 0.8, lastbias the signed drag total since touch-down, lastbias2 the size of the last
	 * step (which seeds the glide), and plusminus the last direction.
	 */
	public float  dragoffset=0, lastdragoffset=0;float lastbias=0,lastbias2=0;
	boolean plusminus=false;

	
	/**
	 * Sends a tap to the ad hit test that matches the active scrolling mode. No test runs before
	 * the background exists.
	 */
	@Override
	protected void onTap(int pX, int pY) {
	
		if (background != null) {
			
			if(simulatedscrolling)
				adtapS(pX, pY);
			else
			adtap(pX, pY);
			
		}
		super.onTap(pX, pY);
	}

	
	@Override
	public void onPauseGame() {
		super.onPauseGame();
	}

	@Override
	public void onResumeGame() {
		super.onResumeGame();
	
	}

	/**
	 * Reads the display size, picks movescale3 from the larger dimension, and builds a camera that
	 * covers the whole screen at that size.
	 */
	@Override
	public EngineOptions onCreateEngineOptions() {
		
		screenwidth=this.getResources().getDisplayMetrics().widthPixels;
	    screenheight=this.getResources().getDisplayMetrics().heightPixels;
	    if(screenwidth>screenheight)
	    wiekszywymiar=screenwidth;
	    else wiekszywymiar=screenheight;
	    
	    
	    // movescale3 is twice the screen width over 1024, times 0.93 from 481 to 960 px, and
	    // screen height over 1280 above that. For example, a 480 x 800 screen gets 480 * 2 / 1024
	    // * 0.93 = 0.87.
	    if (wiekszywymiar<=320)
	    	movescale3=screenwidth*2/1024f;
	    else if(wiekszywymiar<=480)
	    	movescale3=screenwidth*2/1024f;
	    else if(wiekszywymiar<=800)
	    	movescale3=screenwidth*2/1024f*0.93f;
	    else if(wiekszywymiar<=854)
	    	movescale3=screenwidth*2/1024f*0.93f;
	    else if(wiekszywymiar<=960)
	    	movescale3=screenwidth*2/1024f*0.93f;
	    else
	    	movescale3=screenheight/1280f;
	    
	    
	    
	    mCamera = new Camera(0, 0, screenwidth,
	    		screenheight);
	    
	    // Lets the camera follow later changes of the surface size.
	    mCamera.setResizeOnSurfaceSizeChanged(true);
	    return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
	    		new RatioResolutionPolicy(screenwidth, screenheight), mCamera);
}
	/**
	 * Marks the scene as built and registers the update handler that drives all animation. The
	 * scene must already hold its sprites, because mainLoop reads them on the first update.
	 */
	@Override
	public void onPopulateScene(Scene pScene,
			IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		scenecreated=true;
		
		
		iuh=new IUpdateHandler() {
		
			@Override
			public void reset() {
			
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// l is the part of the frame budget this frame has not used. For example, a
				// 26,315,790 ns target with 0.016 s elapsed leaves about 10.3 ms, so the thread
				// sleeps 10 ms before the step.
				long l = mPreferredFrameLengthNanoseconds
						- (long) (pSecondsElapsed * 1000000000f);
						
						// respawn the ad every six hours
						if(!adspawned)
						{
						long thistime = new Date().getTime();
						// lasttime is reset at each request, so requests come at least this
						// interval apart, and never while the ad is crossing.
						if (thistime - lasttime >= 21600000) {
							adspawning = true;
							lasttime=thistime;
						}
						}
				
				// When the frame has already used up its budget, the step runs at once without
				// sleeping.
				if (l <= 0) {
				
					mainLoop();

				} else {
					// Converts nanoseconds to whole milliseconds, truncating. The sleep blocks the
					// engine's update thread.
					int ms = (int) (l / (1000 * 1000));
					try {
						Thread.sleep(ms);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mainLoop();
				}
			
			}
		
		};
		
		this.getEngine().registerUpdateHandler(iuh);
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	/**
	 * Picks the asset folder and atlas sizes from the same wiekszywymiar ladder as
	 * onCreateEngineOptions and places every sprite image at a fixed pixel spot on pTexture. It
	 * puts the background on mTexture and loads both atlases before reporting completion. The
	 * fixed spots depend on each folder's image sizes, so a changed image means checking its
	 * neighbours' coordinates for overlap and for the atlas bounds.
	 */
	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
		String folder="";
		
		if (wiekszywymiar<=320){folder="320x512";System.out.println("320");
		// Both atlases use premultiplied alpha. That is why the sprites are later drawn with the
		// GL_ONE, GL_ONE_MINUS_SRC_ALPHA blend.
		mTexture = new BitmapTextureAtlas(getTextureManager(), 512, 512, BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		pTexture = new BitmapTextureAtlas(getTextureManager(), 512, 512, BitmapTextureFormat.RGBA_8888,
				TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		  // Registers an empty source over the whole atlas area before any image is placed.
		  pTexture.addEmptyTextureAtlasSource(0, 0, 512,512);
		  
		  // Tiled regions list their animation frames as columns and rows: six by one for the side
		  // view, seven by two for each diagonal view, and two by one for the bee.
		  motylreg = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(pTexture, this, "gfx/"+folder+"/mside.png",
							5, 5, 6, 1);
		  motylleftreg = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(pTexture, this, "gfx/"+folder+"/mleft.png",
							5, 45, 7, 2);
		  motylrightreg = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(pTexture, this, "gfx/"+folder+"/mright.png",
							5, 125, 7, 2);
		  beereg = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(pTexture, this, "gfx/"+folder+"/bee.png",
							5, 205, 2, 1);
		  dandelionreg1 = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(pTexture, this, "gfx/"+folder+"/dandelion/dandelion01.png",
							5, 230);
		  dandelionreg2 = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(pTexture, this, "gfx/"+folder+"/dandelion/dandelion02.png",
							85, 230);
		  dandelionreg3 = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(pTexture, this, "gfx/"+folder+"/dandelion/dandelion03.png",
							170, 230);
		  chmurareg = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(pTexture, this, "gfx/"+folder+"/clouds/clouds01.png",
							5, 260);
		  // Places the ad to the right of the cloud image with a 5 px gap.
		  adreg = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(pTexture, this, "gfx/"+folder+"/ad/ad.png",
							(int) (5 + chmurareg.getWidth()+5), 260);
		}
		else if (wiekszywymiar<=480){folder="480x768";System.out.println("480");
		mTexture = new BitmapTextureAtlas(getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		pTexture = new BitmapTextureAtlas(getTextureManager(), 1024, 512, BitmapTextureFormat.RGBA_8888,
				TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		  pTexture.addEmptyTextureAtlasSource(0, 0, 1024,512);
		  
		  motylreg = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(pTexture, this, "gfx/"+folder+"/mside.png",
							5, 5, 6, 1);
		  motylleftreg = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(pTexture, this, "gfx/"+folder+"/mleft.png",
							5, 65, 7, 2);
		  motylrightreg = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(pTexture, this, "gfx/"+folder+"/mright.png",
							5, 180, 7, 2);
		  beereg = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(pTexture, this, "gfx/"+folder+"/bee.png",
							5, 295, 2, 1);
		  dandelionreg1 = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(pTexture, this, "gfx/"+folder+"/dandelion/dandelion01.png",
							5, 330);
		  dandelionreg2 = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(pTexture, this, "gfx/"+folder+"/dandelion/dandelion02.png",
							85, 330);
		  dandelionreg3 = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(pTexture, this, "gfx/"+folder+"/dandelion/dandelion03.png",
							170, 330);
		  chmurareg = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(pTexture, this, "gfx/"+folder+"/clouds/clouds01.png",
							530, 65);
		  // Places the ad to the right of the cloud image, which in this bucket sits beside the
		  // butterfly strips.
		  adreg = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(pTexture, this, "gfx/"+folder+"/ad/ad.png",
							(int) (535 + chmurareg.getWidth()+5), 65);
		}
		else if (wiekszywymiar<=800){folder="800x1280";System.out.println("800");
		mTexture = new BitmapTextureAtlas(getTextureManager(), 2048, 1024, BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		pTexture = new BitmapTextureAtlas(getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888,
				TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		  pTexture.addEmptyTextureAtlasSource(0, 0, 1024,1024);
		  
		  motylreg = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(pTexture, this, "gfx/"+folder+"/mside.png",
							5, 5, 6, 1);
		  motylleftreg = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(pTexture, this, "gfx/"+folder+"/mleft.png",
							5, 100, 7, 2);
		  motylrightreg = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(pTexture, this, "gfx/"+folder+"/mright.png",
							5, 300, 7, 2);
		  beereg = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(pTexture, this, "gfx/"+folder+"/bee.png",
							5, 500, 2, 1);
		  dandelionreg1 = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(pTexture, this, "gfx/"+folder+"/dandelion/dandelion01.png",
							5, 555);
		  dandelionreg2 = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(pTexture, this, "gfx/"+folder+"/dandelion/dandelion02.png",
							85, 555);
		  dandelionreg3 = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(pTexture, this, "gfx/"+folder+"/dandelion/dandelion03.png",
							170, 555);
		  chmurareg = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(pTexture, this, "gfx/"+folder+"/clouds/clouds01.png",
							5, 620);
		  adreg = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(pTexture, this, "gfx/"+folder+"/ad/ad.png",
							(int) (5 + chmurareg.getWidth()+5), 620);
		}
		else if (wiekszywymiar<=854){folder="854x1366";System.out.println("854");
		mTexture = new BitmapTextureAtlas(getTextureManager(), 2048, 1024, BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		pTexture = new BitmapTextureAtlas(getTextureManager(), 2048, 1024, BitmapTextureFormat.RGBA_8888,
				TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		  pTexture.addEmptyTextureAtlasSource(0, 0, 2048,1024);
		  
		  motylreg = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(pTexture, this, "gfx/"+folder+"/mside.png",
							5, 5, 6, 1);
		  motylleftreg = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(pTexture, this, "gfx/"+folder+"/mleft.png",
							5, 160, 7, 2);
		  motylrightreg = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(pTexture, this, "gfx/"+folder+"/mright.png",
							5, 470, 7, 2);
		  beereg = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(pTexture, this, "gfx/"+folder+"/bee.png",
							5, 780, 2, 1);
		  dandelionreg1 = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(pTexture, this, "gfx/"+folder+"/dandelion/dandelion01.png",
							5, 870);
		  dandelionreg2 = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(pTexture, this, "gfx/"+folder+"/dandelion/dandelion02.png",
							85, 870);
		  dandelionreg3 = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(pTexture, this, "gfx/"+folder+"/dandelion/dandelion03.png",
							170, 870);
		  chmurareg = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(pTexture, this, "gfx/"+folder+"/clouds/clouds01.png",
							5+1400, 160);
		  // In this bucket the ad goes after seven times the mleft region's reported width, plus a
		  // margin.
		  adreg = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(pTexture, this, "gfx/"+folder+"/ad/ad.png",
							(int) (5 + motylleftreg.getWidth()*7+5), 160);
		}
		else if (wiekszywymiar<=960){folder="960x1536";System.out.println("960");
		mTexture = new BitmapTextureAtlas(getTextureManager(), 2048, 1024, BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		pTexture = new BitmapTextureAtlas(getTextureManager(), 2048, 2048, BitmapTextureFormat.RGBA_8888,
				TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		  pTexture.addEmptyTextureAtlasSource(0, 0, 2048,2048);
		  
		  motylreg = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(pTexture, this, "gfx/"+folder+"/mside.png",
							5, 5, 6, 1);
		  motylleftreg = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(pTexture, this, "gfx/"+folder+"/mleft.png",
							5, 160, 7, 2);
		  motylrightreg = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(pTexture, this, "gfx/"+folder+"/mright.png",
							5, 470, 7, 2);
		  beereg = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(pTexture, this, "gfx/"+folder+"/bee.png",
							5, 780, 2, 1);
		  dandelionreg1 = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(pTexture, this, "gfx/"+folder+"/dandelion/dandelion01.png",
							5, 870);
		  dandelionreg2 = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(pTexture, this, "gfx/"+folder+"/dandelion/dandelion02.png",
							85, 870);
		  dandelionreg3 = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(pTexture, this, "gfx/"+folder+"/dandelion/dandelion03.png",
							170, 870);
		  chmurareg = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(pTexture, this, "gfx/"+folder+"/clouds/clouds01.png",
							5+1400, 160);
		  adreg = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(pTexture, this, "gfx/"+folder+"/ad/ad.png",
							5, 950);
		}else{folder="1280x2048";System.out.println("1280");
		mTexture = new BitmapTextureAtlas(getTextureManager(), 2048, 2048, BitmapTextureFormat.RGBA_8888,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		pTexture = new BitmapTextureAtlas(getTextureManager(), 2048, 2048, BitmapTextureFormat.RGBA_8888,
				TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		  pTexture.addEmptyTextureAtlasSource(0, 0, 2048,2048);
		  
		  motylreg = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(pTexture, this, "gfx/"+folder+"/mside.png",
							5, 5, 6, 1);
		  motylleftreg = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(pTexture, this, "gfx/"+folder+"/mleft.png",
							5, 160, 7, 2);
		  motylrightreg = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(pTexture, this, "gfx/"+folder+"/mright.png",
							5, 470, 7, 2);
		  beereg = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(pTexture, this, "gfx/"+folder+"/bee.png",
							5, 780, 2, 1);
		  dandelionreg1 = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(pTexture, this, "gfx/"+folder+"/dandelion/dandelion01.png",
							5, 870);
		  dandelionreg2 = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(pTexture, this, "gfx/"+folder+"/dandelion/dandelion02.png",
							85, 870);
		  dandelionreg3 = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(pTexture, this, "gfx/"+folder+"/dandelion/dandelion03.png",
							170, 870);
		  chmurareg = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(pTexture, this, "gfx/"+folder+"/clouds/clouds01.png",
							5+1400, 160);
		  // In the largest bucket the ad goes directly below the third dandelion image.
		  adreg = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(pTexture, this, "gfx/"+folder+"/ad/ad.png",
							5, (int) (870+dandelionreg3.getHeight()));
		}




			
			 // Places the background at the origin of its own atlas.
			 BgTextureRegion = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(mTexture, this, "gfx/"+folder+"/bg.jpg", 0,
								0);
			getTextureManager().loadTexture(mTexture);
			getTextureManager().loadTexture(pTexture);
	
			pOnCreateResourcesCallback.onCreateResourcesFinished();
	 
	}

	/**
	 * Builds the whole scene from scratch: the background, 15 butterflies, 30 dandelions, 12 bees,
	 * 8 clouds and the ad. It clears the sprite lists first, so a second call does not keep
	 * sprites from an earlier scene. prefchanged is set here so mainLoop parks everything beyond
	 * the active counts.
	 */
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		prefchanged=true;
		shakedelay=2;
		vertexBufferObjectManager = this.getVertexBufferObjectManager();
		bee.clear();
		motyl.clear();
		motylleft.clear();
		motylright.clear();
		chmura.clear();
		dandelion.clear();
		scene = new Scene();
		
		
		{
		background = new Sprite(0, 0,
				BgTextureRegion,
				vertexBufferObjectManager);

		
		// Scales to fill the screen: fit the height, and fit the width instead if the height fit
		// leaves the width short. For example, a 1024 x 1280 region on a 480 x 800 screen gets
		// 800/1280 = 0.625, whose 640 px width covers 480, and movescale becomes 0.625.
		globalscale=screenheight/BgTextureRegion.getHeight();
		if(BgTextureRegion.getWidth()*globalscale<screenwidth)
			globalscale=screenwidth/BgTextureRegion.getWidth();
		
		movescale=(BgTextureRegion.getHeight()*globalscale)/(1280f);
		
		background.setScale(globalscale);
		background.setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		// Starts at the launcher's last offset and centres the camera on the matching part of the
		// background.
		background.setPosition(-(background.getWidthScaled()-screenwidth)*(lastxoffset-0.5f), background.getY());
		getEngine().getCamera().setCenter(background.getSceneCenterCoordinates()[0]-(background.getWidthScaled()-screenwidth)*(-lastxoffset+0.5f), background.getSceneCenterCoordinates()[1]);
		scene.attachChild(background);
		setBFS();
		int i;
		for(i=0;i<motyl.size();i++)
			scene.attachChild(motyl.get(i));
		for(i=0;i<motylleft.size();i++)
			scene.attachChild(motylleft.get(i));
		for(i=0;i<motylright.size();i++)
			scene.attachChild(motylright.get(i));
			
		Sprite sprite = null;
		for (i = 0; i < 30; i++) {
			

			// Each dandelion takes one of the three images at random.
			switch (rand.nextInt(3)) {
			case 0:
				sprite = new Sprite(99999, 99999, dandelionreg1,
						vertexBufferObjectManager);
				
				break;
			case 1:
				sprite = new Sprite(99999, 99999, dandelionreg2,
						vertexBufferObjectManager);
				
				break;
			case 2:
				sprite = new Sprite(99999, 99999, dandelionreg3,
						vertexBufferObjectManager);
				
				break;
			}
			sprite.setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			scene.attachChild(sprite);
			dandelion.add(sprite);
		}
		for (i = 0; i < 12; i++) {

			// Even bees start heading right (0 degrees) and odd bees left (180), each with a
			// random first delay of up to 15.
			AnimatedSprite sprite2 = new AnimatedSprite(99999, 99999, beereg,
					vertexBufferObjectManager);
			sprite2.animate(50);

			scene.attachChild(sprite2);
			sprite2.setScale(globalscale);
			beespeed[i] = 1;
			beedelay[i] = rand.nextFloat() * 15;
			if (i % 2 == 0)
				beekierunek[i] = 0;
			else
				beekierunek[i] = 180;
			bee.add(sprite2);

		}for (i = 0; i < 8; i++) {

			Sprite sprite2 = new Sprite(0, 0, chmurareg,
					vertexBufferObjectManager);
			sprite2.setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			scene.attachChild(sprite2);
			chmura.add(sprite2);
			// Each cloud gets its own drift speed between 0.55 and 0.80.
			chmuraspeed[i] = 0.55f+rand.nextFloat()*0.25f;
			// Lays the clouds side by side from the background's left edge, one scaled cloud width
			// apart.
			chmurabias[i]=background.getSceneCenterCoordinates()[0]-background.getWidthScaled()/2+chmura.get(i).getWidth()*i*globalscale;
			
			// This y puts the cloud's scaled top at the background's top, then lifts it by up to
			// 50 * movescale at random.
			chmura.get(i).setPosition(chmurabias[i], background.getSceneCenterCoordinates()[1]-background.getHeightScaled()/2-(chmura.get(i).getHeight()-chmura.get(i).getHeight()*globalscale)/2-50*rand.nextFloat()*movescale);
			// Negative scales mirror the image. By i % 4 a cloud is upright, flipped vertically,
			// flipped both ways or flipped horizontally, and in every case its width is stretched
			// 1 to 2 times.
			if(i%4==0)
			chmura.get(i).setScale(globalscale*(1+rand.nextFloat()), globalscale);
			else{
			if(i%4==1)
			chmura.get(i).setScale(globalscale*(1+rand.nextFloat()), -globalscale);
			else{
				if(i%4==2)
					chmura.get(i).setScale(globalscale*(-1-rand.nextFloat()), -globalscale);
					else
						chmura.get(i).setScale(globalscale*(-1-rand.nextFloat()), globalscale);
			}
			}

		}
		
		// Sets the first spawn point. Every dandelion starts there, which sits left of the
		// background, so mainLoop treats them as departed and respawns them once the shake
		// countdown reaches 0.
		dandelionstartx=(int)(background.getX()+background.getWidth()/2-background.getWidth()*globalscale/2-dandelion.get(0).getWidth());
		dandelionstarty=(int)(background.getY()+background.getHeight()/2-background.getHeight()*globalscale/2+(background.getHeight()*globalscale/6.1f));
		for(i=0;i<dandelion.size();i++)
			{dandelion.get(i).setPosition(dandelionstartx,dandelionstarty);
			dandelion.get(i).setScale(globalscale);
			}	for(i=0;i<bee.size();i++)
			{
			beespeed[i]=1;
			bee.get(i).setScale(globalscale);
			}
	
		for (i = 0; i <BFS; i++) {
			// Random start delays of up to 14 spread out the first appearances.
			motyldelay[i]=14*rand.nextFloat();
			switch (i % 3) {
			case 0:
				motylspeed[i / 3]=1;
				
				motyl.get(i/3).setScale(globalscale);
			
				break;
			case 1:motylrightspeed[i / 3]=1;
				
				motylright.get(i/3).setScale(globalscale);
			
				
				break;
			case 2:motylleftspeed[i / 3]=1;
				
				motylleft.get(i/3).setScale(globalscale);
			break;	
			}
		}
		// The ad starts parked far off screen with a -90 heading until mainLoop handles a respawn
		// request.
		ad= new Sprite(-99999, -99999, adreg,
				vertexBufferObjectManager);
		ad.setScale(globalscale);
		adkierunek=-90;
		adspeed=1f;
		ad.setRotation(rand.nextInt(15)-rand.nextInt(15));
		scene.attachChild(ad);
	}
		
		pOnCreateSceneCallback.onCreateSceneFinished(scene);

	}

	/**
	 * Runs one animation step, called by the update handler once per frame. In order, it runs a
	 * glide step, advances the shake countdown and pause ramp, re-lays the scene after a
	 * preference change, moves or respawns the ad, then steps the bees, butterflies, dandelions
	 * and clouds. Every step is globalspeed * pausedelay * movescale * a per-object speed, so a
	 * lower frame rate also slows the motion.
	 */
	public synchronized void mainLoop() {
		if(simulatedtouch>  0)
		{
			simulatedtouch-=0.034f;
			myTouchEvent2();
		}
		int i;
		// Once the countdown falls below 1.3, all rotations are cleared and it is pinned at 0, so
		// this branch then runs every frame.
		if (shakedelay < 1.3) {
			
		
			for (i=0;i<motyl.size();i++)
				motyl.get(i).setRotation(0);
			for (i=0;i<motylleft.size();i++)
				motylleft.get(i).setRotation(0);
			for (i=0;i<motylright.size();i++)
				motylright.get(i).setRotation(0);
			
			for (i=0;i<bee.size();i++)
				bee.get(i).setRotation(0);
			shakedelay = 0f;
			
			
	
		} else {
			shakedelay -= 0.004f;
			
		}
		// Restores pausedelay in steps of 0.2, so a value of 0 reaches 1 within five frames.
		if (pausedelay < 1)
			pausedelay += 0.2f;
		else
			pausedelay = 1f;
		// After a preference change, restarts the shake countdown, parks every slot at or above
		// its configured count, and re-lays the active clouds.
		if(prefchanged) {
			shakedelay=2;
			
			// hide everything above the configured counts
					for (i = BFS; i <15; i++) {
						
						// Slot i maps to list i / 3 of kind i % 3, as in setBFS.
						switch (i % 3) {
						case 0:
							motyl.get(i/3).setPosition(99999,99999);
							break;
						case 1:
							motylright.get(i/3).setPosition(99999,99999);
							break;
						case 2:
							motylleft.get(i/3).setPosition(99999,99999);
						case 3:
							break;
						}
					}
					
				
				for (i = BEES; i < bee.size(); i++) {
					bee.get(i).setPosition(99999,99999);
				}
				for (i = DANDELIONS; i< dandelion.size(); i++) {
				dandelion.get(i).setPosition(9999,99999);
				}
				for (i = CLOUDS; i< chmura.size(); i++) {
					chmura.get(i).setPosition(-99999,99999);
				}
				for (i = 0; i< CLOUDS; i++) {
					// Each active cloud starts one unscaled cloud width left of the background's
					// left edge, moved right by i times globalscale of that width. For example,
					// with globalscale 0.5, cloud 2 starts exactly at the edge.
					chmurabias[i]=background.getSceneCenterCoordinates()[0]-background.getWidthScaled()/2-chmura.get(i).getWidth()*(1-globalscale*i);
					chmura.get(i).setPosition(chmurabias[i], background.getSceneCenterCoordinates()[1]-background.getHeightScaled()/2-(chmura.get(i).getHeight()-chmura.get(i).getHeight()*globalscale)/2-50*rand.nextFloat()*movescale);
				}
					prefchanged=false;
				}
				
		// A crossing ad is retired once outofborder2 reports it gone, but it still moves on this
		// frame.
		if(adspawned){if(outofborder2(ad))
			adspawned=false;
		// the ad swings between -45 and -135 degrees while drifting
		if(adb){
		if(adkierunek<-45)
			adkierunek+=rand.nextFloat();else adb=false;}else{
				if(adkierunek>-135)
					adkierunek-=rand.nextFloat();else adb=true;
			}	ad.setRotation(ad.getRotation()+(((adkierunek+90)*-1)-ad.getRotation())*0.02f);
	
				
		
			// At the starting heading of -90 the x step is 0 and the y step adds 3 * globalspeed *
			// movescale, so the ad moves straight toward larger y. Away from -90 it also drifts
			// sideways.
			float addx = (float) (globalspeed * adspeed
					
					* movescale * 3 * Math.sin((adkierunek + 90) * Math.PI
							/ 180));
					float  addy = (float) (globalspeed * adspeed
							
							* movescale * (-3) * Math.cos((adkierunek + 90)* Math.PI
									/ 180));
					ad.setPosition(ad.getX() + addx, ad.getY() - addy);
					
					
		}else{
			// A pending request places the ad just above the background's top edge with a fresh
			// random tilt, speed 1 and a -90 heading.
			if(adspawning)
			{adspawning=false;
			adspawned=true;
			ad.setRotation(rand.nextInt(15)-rand.nextInt(15));
			adspeed=1f;
			float[] newpos=randposUP(ad);
			adkierunek=-90;
			ad.setPosition(newpos[0], newpos[1]);
			}
		}
		// Only the first BEES bees are stepped. The rest stay where the preference pass parked
		// them.
		for(i=0;i<BEES;i++)
		{
			if(outofborder(bee.get(i)))
			{
				// A departed bee waits at the parking spot while beedelay drops 0.017 per frame,
				// so a delay of 7 takes about 412 frames. It then re-enters from a random side
				// with a new delay of up to 7.
				if(beedelay[i]<0)
				{beespeed[i]=1;
				beedelay[i]=7*rand.nextFloat();
				if(rand.nextInt(2)%2==0)
				{
					bee.get(i).setRotation(0);
				beekierunek[i]=0;
				bee.get(i).setScale(globalscale);
				beekierunek[i]=rand.nextFloat()*12-rand.nextFloat()*12;
				float[] newpos=randposoutleft();
				// Scaling happens around the sprite's centre. Subtracting half the unscaled and
				// half the scaled width puts the scaled right edge on the spawn x, and the y terms
				// put the scaled top on the spawn y.
				bee.get(i).setPosition(newpos[0]-bee.get(i).getWidth()/2-bee.get(i).getWidthScaled()/2, newpos[1]-bee.get(i).getHeight()/2+bee.get(i).getHeightScaled()/2);
				}else{
					bee.get(i).setRotation(0);
					beekierunek[i]=180;
				bee.get(i).setScale(globalscale);
					beekierunek[i]=180-rand.nextFloat()*12+rand.nextFloat()*12;
				float[] newpos=randposoutright();
				// For a right-side entry, adding half the scaled width instead puts the scaled
				// left edge on the spawn x.
				bee.get(i).setPosition(newpos[0]-bee.get(i).getWidth()/2+bee.get(i).getWidthScaled()/2, newpos[1]-bee.get(i).getHeight()/2+bee.get(i).getHeightScaled()/2);
				}
				}else{
					bee.get(i).setPosition(99999, 99999);
					beedelay[i]-=0.017f;
				
				}
			}
			// Jitters the heading by up to 3 degrees either way each frame.
			beekierunek[i]+=rand.nextFloat()*3-rand.nextFloat()*3;
			beespeed[i]=beespeed[i]+(1-beespeed[i])/80f;
		// Heading 0 gives sin(90) = 1, a step of 7 * globalspeed * movescale to the right, and
		// heading 180 gives -1, to the left. The sprite is mirrored whenever its x step is
		// negative.
		float addx = (float) (globalspeed  * pausedelay * beespeed[i]
				
				* movescale * 7 * Math.sin((beekierunek[i] + 90) * Math.PI
						/ 180));
				if (addx < 0)
					bee.get(i).setFlippedHorizontal(true);
				else
					bee.get(i).setFlippedHorizontal(false);
				float  addy = (float) (globalspeed  * pausedelay * beespeed[i]
					
					* movescale * (-7) * Math.cos((beekierunek[i] + 90)* Math.PI
							/ 180));
				
				bee.get(i).setPosition(bee.get(i).getX() + addx, bee.get(i).getY() - addy);
				
		}
		for (i = 0; i < BFS; i++) {
			float addx,addy;
			switch (i % 3) {
			case 0:
				float[] newpos;
				// As with the bees, a departed butterfly waits with its animation stopped while
				// motyldelay counts down. On respawn its delay is set below 1 and its animation
				// restarts.
				if(outofborder(motyl.get(i/3)))
			{
					if(motyldelay[i]<0)
					{motyldelay[i]=rand.nextFloat();
					motyl.get(i/3).animate(100);
					motyl.get(i/3).setRotation(0);
				motylspeed[i / 3]=1;
				// Side-view butterflies enter from the left or right edge band, heading within 35
				// degrees of straight across.
				if(rand.nextInt(2)%2==0)
				{
					 newpos=randposoutleft();
					motylkierunek[i / 3]=rand.nextFloat()*35-rand.nextFloat()*35;
					motyl.get(i/3).setPosition(newpos[0]-motyl.get(i/3).getWidth()/2-motyl.get(i/3).getWidthScaled()/2, newpos[1]-motyl.get(i/3).getHeight()/2+motyl.get(i/3).getHeightScaled()/2);
				
				}
				else
				{ newpos=randposoutright();
				motylkierunek[i / 3]=rand.nextFloat()*35-rand.nextFloat()*35+180;
				motyl.get(i/3).setPosition(newpos[0]-motyl.get(i/3).getWidth()/2+motyl.get(i/3).getWidthScaled()/2, newpos[1]-motyl.get(i/3).getHeight()/2+motyl.get(i/3).getHeightScaled()/2);
				
				}
					}else{
						motyldelay[i]-=0.017f;
						motyl.get(i/3).setPosition(99999, 99999);
						motyl.get(i / 3).stopAnimation();
					}
				}
			
			// Jitters the heading by up to 1 degree either way each frame.
			motylkierunek[i / 3]+=rand.nextFloat()*1-rand.nextFloat()*1;
			motylspeed[i / 3]=motylspeed[i / 3]+(1-motylspeed[i / 3])/80f;
				 addx = (float) (globalspeed  * pausedelay * motylspeed[i / 3]
						
						* movescale * 3 * Math.sin((motylkierunek
								[i / 3] + 90) * Math.PI / 180));
						if (addx < 0)
							motyl.get(i/3).setFlippedHorizontal(true);
						else
							motyl.get(i/3).setFlippedHorizontal(false);
						{addy = (float) (globalspeed  * pausedelay * motylspeed[i / 3]
							
							* movescale * (-3) * Math.cos((motylkierunek[i / 3] + 90)* Math.PI
									/ 180));
						motyl.get(i/3).setPosition(motyl.get(i/3).getX() + addx, motyl.get(i/3).getY() - addy);}
						break;
			case 1:
				// Right-kind butterflies enter near the top-left with a heading near -45, or near
				// the top-right with a heading near 225. Both move toward larger y, across and
				// down the scene.
				if(outofborder(motylright.get(i/3)))
				{
						if(motyldelay[i]<0)
						{motyldelay[i]=rand.nextFloat();
						motylright.get(i/3).animate(50);
						motylright.get(i/3).setRotation(0);
					motylrightspeed[i / 3]=1;
					if(rand.nextInt(2)%2==0)
					{
						float[]	newpos2=randposouttopleft();
						motylkierunekright[i / 3]=-45+rand.nextFloat()*15-rand.nextFloat()*15;
						// These terms put the scaled bottom edge on the spawn y, so a sprite
						// spawned on the top edge starts just above it.
						motylright.get(i/3).setPosition(newpos2[0]-motylright.get(i/3).getWidth()/2-motylright.get(i/3).getWidthScaled()/2, newpos2[1]-motylright.get(i/3).getHeight()/2-motylright.get(i/3).getHeightScaled()/2);
					
					}
					else
					{
						float[]	newpos2=randposouttopright();
					motylkierunekright[i / 3]=45+rand.nextFloat()*15-rand.nextFloat()*15+180;
					motylright.get(i/3).setPosition(newpos2[0]-motylright.get(i/3).getWidth()/2+motylright.get(i/3).getWidthScaled()/2, newpos2[1]-motylright.get(i/3).getHeight()/2-motylright.get(i/3).getHeightScaled()/2);
					
					}
						}else{
							motylright.get(i/3).setPosition(99999, 99999);
							motyldelay[i]-=0.017f;
							motylright.get(i / 3).stopAnimation();
						}
					}
				
				motylkierunekright[i / 3]+=rand.nextFloat()*1-rand.nextFloat()*1;
				motylrightspeed[i / 3]=motylrightspeed[i / 3]+(1-motylrightspeed[i / 3])/80f;
					 addx = (float) (globalspeed  * pausedelay * motylrightspeed[i / 3]
							
							* movescale * 3 * Math.sin((motylkierunekright
									[i / 3] + 90) * Math.PI / 180));
							if (addx < 0)
								motylright.get(i/3).setFlippedHorizontal(true);
							else
								motylright.get(i/3).setFlippedHorizontal(false);
							{addy = (float) (globalspeed  * pausedelay * motylrightspeed[i / 3]
								
								* movescale * (-3)* Math.cos((motylkierunekright[i / 3] + 90)* Math.PI
										/ 180));
							motylright.get(i/3).setPosition(motylright.get(i/3).getX() + addx, motylright.get(i/3).getY() - addy);}
							break;
			case 2:
				// Left-kind butterflies enter near the bottom-left with a heading near 45, or near
				// the bottom-right with a heading near -225. Both move toward smaller y, up across
				// the scene.
				if(outofborder(motylleft.get(i/3)))
				{
						if(motyldelay[i]<0)
						{motyldelay[i]=rand.nextFloat();
						motylleft.get(i/3).animate(50);
						motylleft.get(i/3).setRotation(0);
					motylleftspeed[i / 3]=1;
					if(rand.nextInt(2)%2==0)
					{
						float[]	newpos2=randposoutbottomleft();
						motylkierunekleft[i / 3]=45+rand.nextFloat()*15-rand.nextFloat()*15;
						// These terms put the scaled top edge on the spawn y, so a sprite spawned
						// on the bottom edge starts just below it.
						motylleft.get(i/3).setPosition(newpos2[0]-motylleft.get(i/3).getWidth()/2-motylleft.get(i/3).getWidthScaled()/2, newpos2[1]-motylleft.get(i/3).getHeight()/2+motylleft.get(i/3).getHeightScaled()/2);
					
					}
					else
					{
						float[]	newpos2=randposoutbottomright();
					motylkierunekleft[i / 3]=-45+rand.nextFloat()*15-rand.nextFloat()*15-180;
					motylleft.get(i/3).setPosition(newpos2[0]-motylleft.get(i/3).getWidth()/2+motylleft.get(i/3).getWidthScaled()/2, newpos2[1]-motylleft.get(i/3).getHeight()/2+motylleft.get(i/3).getHeightScaled()/2);
					
					}
						}else{
							motylleft.get(i/3).setPosition(99999, 99999);
							motyldelay[i]-=0.017f;
							motylleft.get(i / 3).stopAnimation();
						}
					}
				
				motylkierunekleft[i / 3]+=rand.nextFloat()*1-rand.nextFloat()*1;
				motylleftspeed[i / 3]=motylleftspeed[i / 3]+(1-motylleftspeed[i / 3])/80f;
					 addx = (float) (globalspeed  * pausedelay * motylleftspeed[i / 3]
							
							* movescale * 3 * Math.sin((motylkierunekleft
									[i / 3] + 90) * Math.PI / 180));
							if (addx < 0)
								motylleft.get(i/3).setFlippedHorizontal(true);
							else
								motylleft.get(i/3).setFlippedHorizontal(false);
							{addy = (float) (globalspeed  * pausedelay * motylleftspeed[i / 3]
								
								* movescale * (-3) * Math.cos((motylkierunekleft[i / 3] + 90)* Math.PI
										/ 180));
							motylleft.get(i/3).setPosition(motylleft.get(i/3).getX() + addx, motylleft.get(i/3).getY() - addy);}
							
								break;
								case 3:
					break;

				}
			
		
				}
		// Departed dandelions return to the spawn point only while the shake countdown is 0. Each
		// gets a y spread of up to an eighth of the scaled background height either way and a new
		// heading of 40 to 110 degrees.
		for (i = 0; i < DANDELIONS; i++) {
			if(shakedelay==0){
				
			if(outofborder(dandelion.get(i)))
				{dandelion.get(i).setPosition(dandelionstartx,dandelionstarty+background.getHeight()*rand.nextFloat()*globalscale/8-background.getHeight()*rand.nextFloat()*globalscale/8);
				dandelionkierunek[i]=40 + rand.nextFloat() * 70;}
			}
			// Subtracting sin and cos of heading + 180 adds sin and cos of the heading, so x moves
			// by 4.5 * globalspeed * movescale * sin(heading) and y by the same times
			// cos(heading). Heading 90 goes straight right, and 40 drifts right toward larger y.
			float addx = (float) (dandelion.get(i).getX()-(globalspeed * pausedelay * dandelionspeed * 4.5f *movescale * Math.sin((dandelionkierunek[i]+180) * Math.PI / 180)));
					float addy = (float) (dandelion.get(i).getY()-(globalspeed * pausedelay * dandelionspeed * 4.5f *movescale * Math.cos((dandelionkierunek[i]+180) * Math.PI / 180)));
					dandelion.get(i).setPosition(addx, addy);
					// The heading drifts by -0.8 to +0.6 each frame, -0.1 on average.
					dandelionkierunek[i]=dandelionkierunek[i]-rand.nextFloat()*0.8f+rand.nextFloat()*0.6f;
		}
		// Eases the shared dandelion speed toward 1 by one fortieth of the gap each frame.
		dandelionspeed=dandelionspeed+(1-dandelionspeed)/40f;
		
		for(i = 0; i< CLOUDS; i++){
			{
			// a cloud that left on the left side comes back in from the right
			if(chmura.get(i).getX()<background.getX()-chmura.get(i).getWidth()*globalscale)
			{
				// The cloud comes back half a scaled cloud width beyond the background's right
				// edge, and its flip pattern is drawn again as in onCreateScene.
				chmurabias[i]=background.getSceneCenterCoordinates()[0]+background.getWidthScaled()/2+chmura.get(i).getWidth()*globalscale/2;

				chmura.get(i).setPosition(chmurabias[i], background.getSceneCenterCoordinates()[1]-background.getHeightScaled()/2-(chmura.get(i).getHeight()-chmura.get(i).getHeight()*globalscale)/2-50*rand.nextFloat()*movescale);
				
					if(i%4==0)
					chmura.get(i).setScale(globalscale*(1+rand.nextFloat()), globalscale);
					else{
					if(i%4==1)
					chmura.get(i).setScale(globalscale*(1+rand.nextFloat()), -globalscale);
					else{
						if(i%4==2)
							chmura.get(i).setScale(globalscale*(-1-rand.nextFloat()), -globalscale);
							else
								chmura.get(i).setScale(globalscale*(-1-rand.nextFloat()), globalscale);
					}
					}

				
				}
				// Moves each cloud left every frame by globalspeed * pausedelay * its own speed *
				// movescale. For example, 0.57 * 1 * 0.7 * 0.625 is about 0.25 px.
				chmurabias[i]-=(globalspeed  * pausedelay* chmuraspeed[i]* movescale );
				chmura.get(i).setPosition(chmurabias[i], chmura.get(i).getY());
					
			}
	}
	
	}

	/**
	 * Reports the ad as gone once it has passed the bottom, left or right of the scaled
	 * background, with margins that grow with globalscale. There is no top test, so an ad placed
	 * above the top edge by randposUP is not retired at once.
	 */
	public boolean outofborder2(Sprite sprite) {

		float  tmpx,tmpy;
		tmpx=background.getSceneCenterCoordinates()[0];
		tmpy=background.getSceneCenterCoordinates()[1];
		 return((sprite.getY())-sprite.getHeight()*(globalscale*0.75f-0.5f) > ((background.getHeightScaled())/  2)+tmpy 
		|| (sprite.getX())+sprite.getWidth()*(globalscale*0.75f-0.5f) < tmpx-(background.getWidthScaled())/  2-sprite.getWidth()*(globalscale*2.5f-0.5f)||(sprite.getX()-sprite.getWidth()*(globalscale*0.75f-0.5f)) > (background.getWidthScaled())/  2+tmpx);
	}
	/**
	 * Chosen in onCreateEngineOptions. It converts a drag step into the pixel shift applied to the
	 * sprites.
	 */
	private float movescale3=1f;
	/**
	 * Returns a spawn point where the scaled sprite lies fully above the background's top edge, at
	 * a random x within the camera view. The x terms undo the centre-scaling offset and leave room
	 * for the scaled width.
	 */
	public float[] randposUP(Sprite sprite)
	{
		
		float out[]={this.getEngine().getCamera().getCenterX()-this.getEngine().getCamera().getWidth()/2
				-(sprite.getWidth()-sprite.getWidthScaled())/2
				+((this.getEngine().getCamera().getWidth()-sprite.getWidthScaled()-(sprite.getWidth()-sprite.getWidthScaled())/2))*rand.nextFloat(),
				
				(int) (background.getSceneCenterCoordinates()[1]-(background.getHeight()*globalscale/2))
				-sprite.getHeightScaled()
				-(sprite.getHeight()-(sprite.getHeightScaled()))/2
				};
		
		
		
	
		return out;
	}
	/**
	 * Returns a point on the scaled background's left edge with y uniform over its middle half.
	 * For example, a height of 800 centred at 400 gives y from 200 to 600.
	 */
	public float[] randposoutleft()
	{int x,y;float out[]=new float[2];
		x=(int) (background.getSceneCenterCoordinates()[0]-(background.getWidth()*globalscale/2));
		y=(int) (background.getSceneCenterCoordinates()[1]
				+rand.nextFloat()*(background.getHeight()*globalscale)*0.5f
				-(background.getHeight()*globalscale/4));
		out[0]=x;
		out[1]=y;
	
	return out;
	}
	/**
	 * Returns a point on the scaled background's right edge, with y drawn the same way as in
	 * randposoutleft.
	 */
	public float[] randposoutright()
	{int x,y;float[] out=new float[2];
	x=(int)( background.getSceneCenterCoordinates()[0]+(background.getWidth()*globalscale/2));
	y=(int) (background.getSceneCenterCoordinates()[1]
			+(rand.nextFloat()*(background.getHeight()*globalscale))*0.5f
			-(background.getHeight()*globalscale/4));
	
	out[0]=x;
	out[1]=y;
	return out;
	}
	/**
	 * Returns a random point near the top-left: on the left edge within the top quarter, or on the
	 * top edge within the left half. In case 0, getX plus half the unscaled width is the centre,
	 * so the result is the scaled left edge.
	 */
	public float[] randposouttopleft()
	{int x=0,y=0;float out[]=new float[2];
	switch(rand.nextInt(2)){case 0:
	
		x=(int)( (background.getX())+(background.getWidth()/2)-(background.getWidth()*globalscale/2));
		y=(int) (background.getSceneCenterCoordinates()[1]+(rand.nextFloat()*(background.getHeight()*globalscale)/4)-(background.getHeight()*globalscale/2));
		break;
	case 1:
		x=(int) (background.getX()+background.getWidth()/2-rand.nextFloat()*(background.getWidth()*globalscale)/2);
		y=(int) (background.getSceneCenterCoordinates()[1]-(background.getHeight()*globalscale/2));
		}
	
	out[0]=x;
	out[1]=y;
	return out;
	}
	/**
	 * Returns a random point near the bottom-left: on the left edge within the bottom quarter, or
	 * on the bottom edge within the left half.
	 */
	public float[] randposoutbottomleft()
	{int x=0,y=0;float out[]=new float[2];
	switch(rand.nextInt(2)){case 0:

		x=(int) (background.getSceneCenterCoordinates()[0]-(background.getWidth()*globalscale/2));
		y=(int) (background.getSceneCenterCoordinates()[1]-(rand.nextFloat()*(background.getHeight()*globalscale)/4)+(background.getHeight()*globalscale/2));
	break;
	case 1:
		x=(int) (background.getSceneCenterCoordinates()[0]-(rand.nextFloat()*(background.getWidth()*globalscale)/2));
		y=(int) (background.getSceneCenterCoordinates()[1]+(background.getHeightScaled()/2));
	}
	
	out[0]=x;
	out[1]=y;
	return out;
	}
	/**
	 * Returns a random point near the top-right: on the right edge within the top quarter, or on
	 * the top edge within the right half.
	 */
	public float[] randposouttopright()
	{int x=0,y=0;float out[]=new float[2];
	switch(rand.nextInt(2)){case 0:
	
		x=(int) (background.getSceneCenterCoordinates()[0]+(background.getWidth()*globalscale/2));
		y=(int) (background.getSceneCenterCoordinates()[1]
				+(rand.nextFloat()*(background.getHeight()*globalscale)/4)
				-(background.getHeight()*globalscale/2));
		break;
	case 1:
		x=(int)( background.getX()+background.getWidth()/2+rand.nextFloat()*(background.getWidth()*globalscale)/2);
		y=(int) (background.getSceneCenterCoordinates()[1]-(background.getHeight()*globalscale/2));
	}
	
	out[0]=x;
	out[1]=y;
	return out;
	}
	/**
	 * Returns a random point near the bottom-right: on the right edge within the bottom quarter,
	 * or on the bottom edge within the right half.
	 */
	public float[] randposoutbottomright()
	{int x=0,y=0;float out[]=new float[2];
	switch(rand.nextInt(2)){case 0:
	
		x=(int)( background.getSceneCenterCoordinates()[0]+(background.getWidth()*globalscale/2));
		y=(int) (background.getSceneCenterCoordinates()[1]
				-(rand.nextFloat()*(background.getHeight()*globalscale)/4)
				+(background.getHeight()*globalscale/2));
		break;
	case 1:
		x=(int) (background.getX()+background.getWidth()/2+rand.nextFloat()*(background.getWidth()*globalscale)/2);
		y=(int) (background.getSceneCenterCoordinates()[1]+(background.getHeight()*globalscale/2));
	}
	
	out[0]=x;
	out[1]=y;
	return out;
	}

/**
 * Returns true once the sprite has left the scaled background on any side, with margins scaled by
 * globalscale. The left test allows an extra width * (2.5 * globalscale - 0.5), so sprites placed
 * just left of the edge are not counted as gone at once. Java picks this overload for dandelions,
 * which are Sprite references.
 */
public boolean outofborder(Sprite sprite) {

	float  tmpx,tmpy;
	tmpx=background.getSceneCenterCoordinates()[0];
	tmpy=background.getSceneCenterCoordinates()[1];
	 return((sprite.getY())-sprite.getHeight()*(globalscale*0.75f-0.5f) > ((background.getHeightScaled())/  2)+tmpy 
			||(sprite.getY())+sprite.getHeight()*(globalscale*0.75f-0.5f) < tmpy-(background.getHeightScaled())/  2
	|| (sprite.getX())+sprite.getWidth()*(globalscale*0.75f-0.5f) < tmpx-(background.getWidthScaled())/  2-sprite.getWidth()*(globalscale*2.5f-0.5f)||(sprite.getX()-sprite.getWidth()*(globalscale*0.75f-0.5f)) > (background.getWidthScaled())/  2+tmpx);
}
/**
 * Java picks this overload for bees and butterflies. It differs only in the top test, whose larger
 * margin lets a sprite go further above the top before it counts as gone, which butterflies
 * spawned just above the top edge rely on.
 */
public boolean outofborder(AnimatedSprite sprite) {

	float  tmpx,tmpy;
	tmpx=background.getSceneCenterCoordinates()[0];
	tmpy=background.getSceneCenterCoordinates()[1];
	 return((sprite.getY())-sprite.getHeight()*(globalscale*0.75f-0.5f) > ((background.getHeightScaled())/  2)+tmpy 
			||(sprite.getY())+sprite.getHeight()*(0.5f+globalscale*0.75f) < tmpy-(background.getHeightScaled())/  2
	|| (sprite.getX())+sprite.getWidth()*(globalscale*0.75f-0.5f) < tmpx-(background.getWidthScaled())/  2-sprite.getWidth()*(globalscale*2.5f-0.5f)||(sprite.getX()-sprite.getWidth()*(globalscale*0.75f-0.5f)) > (background.getWidthScaled())/  2+tmpx);
}


	/**
	 * Renders the scene through a GL wallpaper surface and passes system events to the service:
	 * preference changes, taps and drops, surface size changes, launcher scroll offsets and
	 * touches.
	 */
	protected class MyBaseWallpaperGLEngine extends GLWallpaperService.GLEngine implements SharedPreferences.OnSharedPreferenceChangeListener {

		private ConfigChooser mConfigChooser;
		private EngineRenderer mGLEngineRenderer;
		private SharedPreferences mPrefs;

		public MyBaseWallpaperGLEngine(final IRendererListener pRendererListener) {
			super();
			if (this.mConfigChooser == null) {
				this.mConfigChooser = new ConfigChooser(true);
			}

			this.setEGLConfigChooser(this.mConfigChooser);

			// The renderer draws the service's engine with the same config chooser that was given
			// to the surface.
			this.mGLEngineRenderer = new EngineRenderer(
					LiveWallpaperService.this.getEngine(),
					this.mConfigChooser, pRendererListener);

			this.setRenderer(this.mGLEngineRenderer);

			// render continuously
			this.setRenderMode(RENDERMODE_CONTINUOUSLY);

			// Saved settings apply from the first frame; later changes arrive through the listener.
			this.mPrefs = LiveWallpaperService.this.getSharedPreferences(CubeWallpaper2Settings.SHARED_PREFS_NAME, MODE_PRIVATE);
			this.mPrefs.registerOnSharedPreferenceChangeListener(this);
			onSharedPreferenceChanged(this.mPrefs, null);
		}

		@Override
		public void onSharedPreferenceChanged(
				SharedPreferences sharedPreferences, String key) {
			// Frame length is 1e9 divided by the fps preference, so the default of 38 gives about
			// 26.3 ms. Preferences are stored as strings, and a value that is not an integer makes
			// parseInt throw.
			float fps = Integer.parseInt(sharedPreferences.getString("fps", "38"));
			mPreferredFrameLengthNanoseconds = (long) (1000000000 / fps);
			themechanged=true;
			simulatedscrolling=sharedPreferences.getBoolean("scroll", true);

			
			// The counts are only copied into statics here. mainLoop applies them on its next
			// prefchanged pass.
			BEES=Integer.parseInt(sharedPreferences.getString("bees", "3"));
			BFS=Integer.parseInt(sharedPreferences.getString("bfs", "4"));
			DANDELIONS=Integer.parseInt(sharedPreferences.getString("dandelions", "15"));

			CLOUDS=Integer.parseInt(sharedPreferences.getString("clouds", "4"));
			prefchanged=true;

			
			int molspeed = Integer.parseInt(sharedPreferences.getString("speed", "1"));
			// Speed choices 0, 1 and 2 map to multipliers. Any other value leaves globalspeed as
			// it was.
			switch(molspeed)
			{
			case 0:globalspeed=0.44f;break;
			case 1:globalspeed=0.57f;break;
			case 2:globalspeed=0.79f;break;
			
			}
			
		}

		@Override
		public Bundle onCommand(final String pAction, final int pX,
				final int pY, final int pZ, final Bundle pExtras,
				final boolean pResultRequested) {
			// Taps go to the ad hit test and drops to onDrop, and then the base engine handles the
			// command as well.
			if (pAction.equals(WallpaperManager.COMMAND_TAP)) {
				LiveWallpaperService.this.onTap(pX, pY);
			} else if (pAction.equals(WallpaperManager.COMMAND_DROP)) {
				LiveWallpaperService.this.onDrop(pX, pY);
			}

			return super.onCommand(pAction, pX, pY, pZ, pExtras,
					pResultRequested);
		}

		@Override
		public void onResume() {
			super.onResume();
			// Restarts sprite motion at full speed on resume.
			pausedelay=1;
			
		}

		@Override
		public void onPause() {
			super.onPause();
		}

		@Override
		public void onDestroy() {
			this.mPrefs.unregisterOnSharedPreferenceChangeListener(this);
			super.onDestroy();
			this.mGLEngineRenderer = null;
		}
		/**
		 * Adopts the new surface size and, once the background exists, redoes the fill scale,
		 * movescale and camera centre as onCreateScene does. It then resets and re-lays the clouds
		 * and rescales the other sprites. Clouds get a plain globalscale here, so their stretch
		 * and flips come back only when they next wrap around.
		 */
		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			screenwidth=width;
			 screenheight=height;
			 
			 
if(background!=null)
{
			 globalscale=(screenheight)/(BgTextureRegion.getHeight());
				if((background.getWidth()*globalscale)<(screenwidth))
					globalscale=(screenwidth)/(BgTextureRegion.getWidth());
				movescale=(BgTextureRegion.getHeight()*globalscale)/(1280f);
				background.setScale(globalscale);
				background.setPosition(-(background.getWidthScaled()-screenwidth)*(lastxoffset-0.5f), background.getY());
				getEngine().getCamera()
						.setCenter(
							background.getSceneCenterCoordinates()[0]
							-(background.getWidthScaled()-screenwidth)
							*(-lastxoffset+0.5f), background.getSceneCenterCoordinates()[1]);
				
			}
			
			
			if(scenecreated)
			{int i;
				// Only active clouds get a new start x, using the same layout as the preference
				// pass in mainLoop.
				for(i= 0; i<LiveWallpaperService.CLOUDS; i++)
				{
					chmurabias[i]=LiveWallpaperService.this.background.getSceneCenterCoordinates()[0]-LiveWallpaperService.this.background.getWidthScaled()/2-LiveWallpaperService.this.chmura.get(i).getWidth()*(1-LiveWallpaperService.globalscale*i);
					}
				// All eight clouds are rescaled. Active ones get a new y, with their x taken from
				// chmurabias, and parked ones stay parked.
				for(i = 0; i < 8; i++){
				LiveWallpaperService.this.chmura.get(i).setScale(LiveWallpaperService.globalscale);

					if(i<LiveWallpaperService.CLOUDS)LiveWallpaperService.this.chmura.get(i).setPosition(chmurabias[i], LiveWallpaperService.this.background.getSceneCenterCoordinates()[1]-LiveWallpaperService.this.background.getHeightScaled()/2-(LiveWallpaperService.this.chmura.get(i).getHeight()-LiveWallpaperService.this.chmura.get(i).getHeight()*globalscale)/2-50*rand.nextFloat()*movescale);
				
				}
				for(i= 0; i< dandelion.size(); i++)
				{
				dandelion.get(i).setScale(globalscale);
				}for(i=0;i<bee.size();i++)
				{
				beespeed[i]=1;
				bee.get(i).setScale(globalscale);
				}
			for (i = 0; i <BFS; i++) {
				
				switch (i % 3) {
				case 0:
					motylspeed[i / 3]=1;
					
					motyl.get(i/3).setScale(globalscale);
				
					break;
				case 1:motylrightspeed[i / 3]=1;
					
					motylright.get(i/3).setScale(globalscale);
				
					
					break;
				case 2:motylleftspeed[i / 3]=1;
					
					motylleft.get(i/3).setScale(globalscale);
				break;	
				}
			}
			ad.setScale(globalscale);
			}super.onSurfaceChanged(holder, format, width, height );
			}

		/**
		 * Used only when simulated scrolling is off. The launcher's xOffset (0..1) places the
		 * background the way dragoffset does, and every sprite shifts by 1024 * movescale times
		 * the offset change, with clouds shifting half that. For example, going from 0.5 to 0.75
		 * with movescale 0.625 moves sprites by -160 px and clouds by -80.
		 */
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			if(scenecreated)
				if(!simulatedscrolling)
					{background.setPosition(-(background.getWidthScaled()-screenwidth)*(xOffset-0.5f), background.getY());
				dandelionstartx=(int)(background.getX()+background.getWidth()/2-background.getWidth()*globalscale/2-dandelion.get(0).getWidth());
				dandelionstarty=(int)(background.getY()+background.getHeight()/2-background.getHeight()*globalscale/2+(background.getHeight()*globalscale/6.1f));
				if( background.getWidthScaled()-screenwidth>10)
				{int i;
				for (i=0;i<motylleft.size();i++)
					motylleft.get(i).setPosition(motylleft.get(i).getX()+1024*movescale*(lastxoffset-xOffset), motylleft.get(i).getY());
				for (i=0;i<motylright.size();i++)
					motylright.get(i).setPosition(motylright.get(i).getX()+1024*movescale*(lastxoffset-xOffset), motylright.get(i).getY());



				for (i=0;i<motyl.size();i++)
					motyl.get(i).setPosition(motyl.get(i).getX()+1024*movescale*(lastxoffset-xOffset), motyl.get(i).getY());
				
				for(i=0;i<chmurabias.length;i++)
					chmurabias[i]+=512*movescale*(lastxoffset-xOffset);
				for(i=0;i<bee.size();i++)
					bee.get(i).setPosition(bee.get(i).getX()+1024*movescale*(lastxoffset-xOffset), bee.get(i).getY());
				for(i=0;i<dandelion.size();i++)
					dandelion.get(i).setPosition(dandelion.get(i).getX()+1024*movescale*(lastxoffset-xOffset), dandelion.get(i).getY());
				// Updated only when there is room to scroll, so the next call measures its change
				// from the last applied offset.
				lastxoffset=xOffset;
				}}
		}
		/**
		 * Feeds drags to myTouchEvent. A new touch resets the drag origin and stops any glide, and
		 * lifting after a long enough drag starts one.
		 */
		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);

			synchronized(LiveWallpaperService.this){switch(event.getAction())
			{
			case MotionEvent.ACTION_MOVE: if(background!=null)myTouchEvent(event);
			break;
			case MotionEvent.ACTION_DOWN: lastdragoffset=event.getX()*0.8f;lastbias=0;
			simulatedtouch=0;
			break;
			case MotionEvent.ACTION_UP: 
				// The glide needs a drag total above an eighth of the screen width, 100 units on
				// an 800 px screen, which is stricter than the 0.7 / 8 threshold for scrolling
				// itself.
				if (Math.abs(lastbias)>screenwidth/8)
				{
			simulatedtouch=1;}
				
				break;
			}}
		}
		



	}
	/**
	 * Creates a new engine for each request and keeps the latest in mGLEngine. The service itself
	 * is passed as the renderer listener.
	 */
	@Override
	public WallpaperService.Engine onCreateEngine() {
		this.mGLEngine = new LiveWallpaperService.MyBaseWallpaperGLEngine(this);
	
		return this.mGLEngine;
	}
	
MyBaseWallpaperGLEngine mGLEngine;

/**
 * Sets the flags that make the next mainLoop restart the shake countdown and re-lay the scene. It
 * creates no sprites itself.
 */
@Override
public void loadScene(){
	shakedelay=2;
	prefchanged=true;
	scenecreated=true;
	

}
/**
 * Pairs a faint dandelion sprite with its own heading. It picks one of the three images, sets
 * alpha 0.1 with premultiplied blending, scales it, places it 250 * movescale right of and 70 *
 * movescale above the spawn point, and attaches it to the scene. The scene and regions must
 * already exist.
 */
class dande{
	Sprite sprite;
	float kierunek;
	dande(){
		switch(rand.nextInt(3)){
		case 0:
			sprite = new Sprite(0, 0, dandelionreg1,
					vertexBufferObjectManager);
			break;
		case 1:
			sprite = new Sprite(0, 0, dandelionreg2,
					vertexBufferObjectManager);
			break;
		case 2:
			sprite = new Sprite(0, 0, dandelionreg3,
					vertexBufferObjectManager);
			break;
		}
		sprite.setAlpha(0.1f);
		sprite.setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		sprite.setScale(globalscale);
		sprite.setPosition(dandelionstartx+250*movescale, dandelionstarty-70*movescale);
		scene.attachChild(sprite);
		
		// nextInt(70) gives 0 to 69, so the heading is a whole number from 40 to 109.
		kierunek=40 + rand.nextInt(70);
	}
}
	/**
	 * Set by onPopulateScene and loadScene. It gates the handlers that touch the sprite lists,
	 * which stay empty until onCreateScene runs.
	 */
	private boolean scenecreated=false;


}
