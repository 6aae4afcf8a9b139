/*
 * Drives an OpenGL star chart on the GL thread: the constructor and onSurfaceCreated set up shared
 * state, then each onDrawFrame either advances a staged loader by one step and draws a splash
 * screen showing its progress, or, once loading ends, renders the scene and then processes input
 * and updates for the next frame. Touch callbacks go straight to the InputProcessor, whose queued
 * state HandleInputs consumes once per frame, and settings are read afresh each frame from
 * AppDataNativeInterface. UpdateGame copies camera matrices from the native side into fields that
 * RenderGame and the selection code read, so a frame is drawn with the values of the most recent
 * update. A static instance lets launch URIs and search results select objects through the
 * SearchViewController, which exists only after loading.
 */
package com.welratec.starchart;

import android.app.ActivityManager;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.opengl.GLES10;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.welratec.android.opengl.Bliss;
import com.welratec.android.opengl.CGPoint;
import com.welratec.android.opengl.CGRect;
import com.welratec.android.opengl.CustomText;
import com.welratec.android.opengl.EntityRenderer;
import com.welratec.android.opengl.Extensions;
import com.welratec.android.opengl.Frustum;
import com.welratec.android.opengl.Graphics;
import com.welratec.android.opengl.MatrixDouble;
import com.welratec.android.opengl.Performance;
import com.welratec.android.opengl.Shader;
import com.welratec.android.opengl.Texture2D;
import com.welratec.android.opengl.TouchInputListener;
import com.welratec.android.opengl.Vector2D;
import com.welratec.android.opengl.Vector3D;
import com.welratec.android.opengl.Vector3DDouble;
import com.welratec.engine.Engine;
import com.welratec.starchart.assets.AssetsLoader;
import com.welratec.starchart.components.ui.HUD;
import com.welratec.starchart.components2.CometRenderer;
import com.welratec.starchart.components2.HubblePhotoViewer;
import com.welratec.starchart.components2.LabelRenderer;
import com.welratec.starchart.components2.SatelliteRenderable;
import com.welratec.starchart.components2.SatelliteRenderer;
import com.welratec.starchart.components2.SplashScreen;
import com.welratec.starchart.components2.messiers.MessierFactory;
import com.welratec.starchart.components2.ui.SearchViewController;
import com.welratec.starchart.debug.DebugOverlayManager;
import com.welratec.starchart.iaps.IAPModel;
import com.welratec.starchart.input.InputProcessor;
import com.welratec.starchart.input2.SwipeObserver;
import com.welratec.starchart.jniinterface2.CameraInterfaceSCCommon;
import com.welratec.starchart.jniinterface2.CommandInterfaceSCCommon;
import com.welratec.starchart.location.LocationModel;
import com.welratec.starchart.preferences.PreferenceChangeListener;
import com.welratec.starchart.ui.AndroidUIManager;
import com.welratec.starchart.ui.SelectionManager;
import com.welratec.starchart.ui.UICommandDispatcher;
import com.welratec.starchart.ui.mainmenu.MainMenuCategoryEnum;
import com.welratec.starchart.ui.mainmenu.MainMenuSubCategoryEnum;
import com.welratec.starchart.ui.mainmenu.submenus.share.ScreenShotCommand;
import com.welratec.starchart.utilities.CalendarManager;
import com.welratec.starchart.utilities.GlobalVariables;
import com.welratec.starchart.xplat.AppDataNativeInterface;
import com.welratec.starchart.xplat.AppStateInterface;
import com.welratec.starchart.xplat.CommandID;
import com.welratec.starchart.xplat.JNICamera;
import com.welratec.starchart.xplat.RendererInterface;
import com.welratec.starchart.xplat.StarChartXPlat;
import com.welratec.starchart.xplat.UINativeInterface;
import com.welratec.starchart.xplat.VoiceInterface;
import com.welratec.starchart.xplat.input.SelectionInterface;

import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Implements both the GL renderer callbacks and the touch listener, so gestures and drawing meet
 * in one object; the touch methods only hand events to mpxInputProcessor and never draw.
 */
public class StarChartRenderer implements GLSurfaceView.Renderer,
		TouchInputListener {
	/** The zoom commands go with the selection, which exists only once loading has ended. */
	public void zoomIn() {
		if (!loading) CommandInterfaceSCCommon.DoCommandWithID(CommandID.ZoomIn);
	}

	public void zoomOut() {
		if (!loading) CommandInterfaceSCCommon.DoCommandWithID(CommandID.ZoomOut);
	}

	private static final String TAG = "StarChartRenderer";
	/**
	 * Frame timing in milliseconds from System.currentTimeMillis: onDrawFrame sets
	 * timeBetweenFrames to the gap since the previous frame, and each consumer scales it by 0.001
	 * to seconds, e.g. 16 ms becomes 0.016 s.
	 */
	private long startTime;
	private long endTime;
	private long timeBetweenFrames;

	private Planets planets;
	private Stars stars;
	private Assets assets;
	private Sky sky;
	private Constellations constellations;
	private CalendarManager mpxCalendarManager;
	/**
	 * Stays null when the Messiers app data flag is off at load time; the update and draw steps
	 * here check for null first, and SetMessiers can replace it later.
	 */
	private Messiers messiers = null;
	private Compass compass;
	private GridSphere gridSphere;
	private LensFlare lensflare;
	private SkyBox skyBox;
	private HUD mpxHUD;
    public HubblePhotoViewer mpxHubblePhotoViewer;
    private SplashScreen mpxSplashScreen;
    /**
     * True until the final loading stage runs; it gates both the splash branch of onDrawFrame and
     * the zoom commands.
     */
    private boolean loading = true;
    /**
     * Set from outside by SetScreenShotCommand and consumed by the next RenderGame, which takes
     * one shot and clears it.
     */
    private ScreenShotCommand mScreenShotCommand = null;
	/**
	 * Refer to the arrays held by mpxJNICamera once UpdateGame has run and stay null before that;
	 * the float arrays below are filled from them for glLoadMatrix.
	 */
	private double[] lStaticMatrix;
	private double[] lDynamicMatrix;
	private double[] lProjectionMatrix;
	private float[] lStaticMatrixF;
	private float[] lDynamicMatrixF;
	private float[] lProjectionMatrixF;
	private InputProcessor mpxInputProcessor;
	/**
	 * Obtained from the UI manager in the constructor and then changed in place by
	 * onSurfaceChanged; this same instance is handed to the components built during loading and to
	 * most per-frame calls.
	 */
	private CGRect screenRect = null;
	private SearchViewController mpxSearchViewController;
	
	private SelectionManager mpxSelectionManager;
	/**
	 * Cleared on the first non-loading frame; until then setNewLaunchUri only stores the URI.
	 */
	private boolean firstFrame = true;
	public Vector3DDouble mxCameraPositionGlobal = new Vector3DDouble();
	// These cache the state of these settings so that we can change the databox correctly when
	// the settings change in preferences
	private boolean useMilesCache;
	private boolean useParsecsCache;	
	public static final float kfHighestMagnitude = 5.0f;
	public static final float kfLowestMagnitude = 15.0f;	
	private Vector3D mxCameraForward;
	private Vector3D mxCameraUp;
	private DebugOverlayManager mxDebugOverlay = null;
	
	/**
	 * Set by the constructor so static methods such as setSelectedObjectFromSearch, and callers of
	 * GetInstance, reach the most recently built renderer.
	 */
	private static StarChartRenderer spxInstance;
	
	private JNICamera mpxJNICamera;
	
	private Texture2D starSpritePage;
	
	private CustomText text;
	
	private Typeface blairTypeface;

    public ActivityManager.MemoryInfo memInfo;
    public ActivityManager activityManager;
	
	private SCCamera dummyCamera;

    /**
     * Refreshed from the selection manager on each HandleInputs and passed to the HUD and to the
     * update and draw calls, so a change made directly by toggleSelectedItem lasts only until the
     * next HandleInputs reads the selection manager again.
     */
    private SelectableObject selectedItem;
    /**
     * Holds the item hidden by toggleSelectedItem; it is non-null only between toggling off and
     * toggling back on.
     */
    private SelectableObject toggableSelectedItem=null;

	public static StarChartRenderer GetInstance()
	{
		return spxInstance;
	}

	private AndroidUIManager mpxUIManager;
	private AssetsLoader mpxAssetsLoader;
	private LocationModel mpxLocationModel;
	private IAPModel mxIAPModel;
	private UICommandDispatcher mpxCommandDispatcher;
	private OrientationManager mOrientationManager;
	/**
	 * Fixed once in the constructor from the launch URI path; it is passed to
	 * SatelliteRenderer.Initialise and, on the first frame, makes the renderer select that
	 * satellite instead of parsing the URI.
	 */
	public final boolean mbEnableBattleSchool;
	private Uri mLaunchUri;
	/**
	 * Fade level of the full-screen square in drawResizingText: 1 means hidden, 0 means an opaque
	 * black cover.
	 */
	private float resizeTextColor = 1.0F;
	/**
	 * The value of StarChartBase.resizingText seen on the last fully covered frame, so
	 * recreateText runs on the transition into resizing rather than on every covered frame.
	 */
	private boolean resizingTextCache = false;
	private CGRect resizeTextRect;

	/**
	 * Stages run in declaration order, one per frame; TOTAL_LOADING_STAGES is both the last stage
	 * and, through its ordinal 7, the divisor of the splash progress.
	 */
	private enum LoadingStage
	{
		XPLAT,
		ASSETS,
		SKYBOX,
		PLANETS,
		STARS,
		MESSIERS,
		CONSTELLATIONS,
		TOTAL_LOADING_STAGES
	}

	private LoadingStage loadingStage;

	/**
	 * Only stores collaborators and allocates buffers; everything that needs GL or textures waits
	 * for onSurfaceCreated and Load.
	 */
	public StarChartRenderer(AndroidUIManager uiManager, LocationModel locationModel, IAPModel iapModel, UICommandDispatcher uiCommandDispatcher, InputProcessor pxInputProcessor, OrientationManager orientationManager, Uri lLaunchUri) {
		Log.v(TAG, "Being created...");

		Performance.Enable(false);

		// Decided by a substring test on the URI path, so any path containing the marker enables
		// it, while a null URI or null path leaves it false.
		boolean lbEnableBattleSchool = false;

		if( lLaunchUri != null && lLaunchUri.getPath() != null )
		{
		 	lbEnableBattleSchool = lLaunchUri.getPath().contains("EndersGameBattleSchool");
		}

		mbEnableBattleSchool = lbEnableBattleSchool;
		mLaunchUri = lLaunchUri;

		spxInstance = this;
		mpxUIManager = uiManager;
		mpxLocationModel = locationModel;
		mxIAPModel = iapModel;
		mpxCommandDispatcher = uiCommandDispatcher;
		mpxInputProcessor = pxInputProcessor;
		mOrientationManager = orientationManager;

		lStaticMatrixF = new float[16];
		lDynamicMatrixF = new float[16];
		lProjectionMatrixF = new float[16];

		mxCameraForward = new Vector3D();
		mxCameraUp = new Vector3D();

		Frustum.init();
		screenRect = mpxUIManager.GetScreenRect();

		// A square twice the larger screen side still covers the screen at any rotation once
		// centred; e.g. 1080 by 1920 gives 3840 on each side.
		float dimension = Math.max(screenRect.size.width, screenRect.size.height)*2.0f;

		resizeTextRect = new CGRect( 0, 0, dimension, dimension);

		loading = true;
		loadingStage = LoadingStage.XPLAT;

		selectedItem = null;

		// The loader is built here but only loads in onSurfaceCreated, where a GL context is
		// current.
		assets = new Assets();
		mpxAssetsLoader = new AssetsLoader(assets);
	}

	public boolean isLoading() {
		return loading;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Log.v(TAG, "onSurfaceCreated");

		// Set the background clear color to black, full opacity
		Bliss.glInvoke("glClearColor", 0, 0, 0, 1);

		Texture2D.init(StarChartBase.getContext());

		 blairTypeface = Typeface.createFromAsset(StarChartBase.getContext().getAssets(), "Fonts/Roboto-Regular.ttf");

		mpxAssetsLoader.loadAssets();
		mpxAssetsLoader.recreateText(blairTypeface);

        // Built here rather than in Load because onDrawFrame draws the splash from the very first
        // loading frame, and UpdateGame and RenderGame use both objects on every later frame.
        mpxSplashScreen = new SplashScreen(screenRect, blairTypeface, StarChartBase.getContext());
        mpxHubblePhotoViewer = new HubblePhotoViewer(screenRect, blairTypeface, StarChartBase.getContext());

		Graphics.setupGL(true, true);

		EntityRenderer.Initialise();

		SelectableObject.SetTypeface(blairTypeface);
		SelectableObject.SetContext(StarChartBase.getContext());

		dummyCamera = new SCCamera(screenRect);

		dummyCamera.setName("DummyCamera");

		// Anti-aliased text paint
		Paint textPaint = new Paint();

		textPaint.setTypeface(blairTypeface);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.LEFT);
		textPaint.setFakeBoldText(false);
		// The size comes from AndroidUIManager.getActualFontSize(8) rather than a raw pixel value;
		// the CustomText made from this paint is what HUD.Draw and the debug overlay receive.
		textPaint.setTextSize( AndroidUIManager.getActualFontSize(8));

		text = new CustomText(textPaint);
	}

	/**
	 * Rebuilds every text texture after a text resize; drawResizingText calls it only while the
	 * screen is fully covered, and clearing StarChartBase.resizingText at the end lets the cover
	 * fade back out.
	 */
	private void recreateText()
	{
		mpxHUD.rebuildTextures(screenRect);
		SelectableObject.ReloadAllNameTextures(); // alters textures, so do it first.
		assets.reloadText( 1.0f ); // relies on previous line
	
		StarChartBase.resizingText = false;						
	}

	@Override
	public void onSurfaceChanged(GL10 glUnused, int width, int height) {
		// Writes the new size into the existing screenRect instance rather than replacing it; this
		// is the object handed to the components built during loading.
		screenRect.size.width = width;
		screenRect.size.height = height;

		Bliss.glInvoke("glViewport", 0, 0, (int) screenRect.size.width,
				(int) screenRect.size.height);

		// The surface has been changed (like screen rotation) so we need to
		// reload the shaders.
		if (Bliss.supportsShaders()) {
			Shader.reloadShaders();
		}

	}

	@Override
	public void onTap(CGPoint tapPosition) {
		mpxInputProcessor.onTap(tapPosition);
		
	}

	@Override
	public void onScale(CGPoint focusPoint, float scale) {
		mpxInputProcessor.onScale(focusPoint, scale); 
	}

	@Override
	public void onPressStart(CGPoint pushPosition) {
		
		mpxInputProcessor.onPressStart( pushPosition);
		
	}

	@Override
	public void onPressStop() {
		
		mpxInputProcessor.onPressStop();
		
	}

	@Override
	public void onDown(CGPoint downPoint) {
		
		mpxInputProcessor.onDown(downPoint, screenRect);
	}

	@Override
	public void onTwist(float deltaTwistTheta) {
		
		mpxInputProcessor.onTwist(deltaTwistTheta);
	}

	@Override
	public void onDoubleTap(CGPoint tapPosition) {
	}

	@Override
	public void onFling(CGPoint swipeStartPosition, Vector2D direction) {
	}

	@Override
	public void onScroll(CGPoint downPoint, CGPoint currentPoint,
			Vector2D distance) {
		mpxInputProcessor.onScroll(downPoint, currentPoint, distance);
		
	}

	@Override
	public void onRelease() {
		mpxInputProcessor.onRelease();
		
	}

	/**
	 * Performs one stage per call so each frame can draw the splash between stages; each stage
	 * sets loadingStage to the next, and later stages use what earlier ones built: stars need the
	 * sprite page from ASSETS, PLANETS uses the calendar manager from ASSETS, constellations need
	 * stars, and the last stage wires everything into the HUD and SelectionManager.
	 */
	private void Load()
	{
		switch( loadingStage )
		{
			case XPLAT:
		 		// The native side loads in small jobs, one per frame, so this stage may last many
		 		// frames until IsLoading turns false.
		 		if( StarChartXPlat.IsLoading() )
				{
					Log.d(TAG, "Loading XPlat... " + StarChartXPlat.GetLoadingProgress() );
					
					StarChartXPlat.DoNextLoadJob();
				}
				else
				{	
					Log.d(TAG, "Loading XPlat... " + StarChartXPlat.GetLoadingProgress() );

					// Subsystem is now initialised.
					
					VoiceInterface.nativeInitialise();
					// Voice and preference listeners start only after the native subsystem reports
					// that it has finished loading.
					PreferenceChangeListener.Initialise();
	
					loadingStage = LoadingStage.ASSETS;					
				}
				break;
				
			case ASSETS:
				Log.d(TAG, "Loading Assets");

				assets.load();
				starSpritePage = assets.getImage(R.raw.starpage);
				starSpritePage.setAsTexturePage(7, 6);
				
				
				gridSphere = new GridSphere();
				lensflare = new LensFlare(screenRect, assets.getImage(R.raw.polyspread), assets.getImage(R.raw.chromafan));
				
				mpxJNICamera = new JNICamera();
				mpxCalendarManager = new CalendarManager();

                // Eight labels ordered W, NW, N, NE, E, SE, S, SW, stepping round the compass
                // through north; Compass receives them as this array.
                Texture2D[] compassPointLabels = new Texture2D[] {
                        assets.getImage(R.string.W_abbr),
                        assets.getImage(R.string.North_West_abbr),
                        assets.getImage(R.string.N_abbr),
                        assets.getImage(R.string.North_East_abbr),
                        assets.getImage(R.string.E_abbr),
                        assets.getImage(R.string.South_East_abbr),
                        assets.getImage(R.string.S_abbr),
                        assets.getImage(R.string.South_West_abbr),
                };

                compass = new Compass(compassPointLabels);

				loadingStage = LoadingStage.SKYBOX;
			    break;
				
			case SKYBOX:
				Log.d(TAG, "Loading Skybox");
				
				sky = new Sky();
				
				skyBox = new SkyBox(assets.getImage(R.raw.n), assets
						.getImage(R.raw.s), assets.getImage(R.raw.e), assets
						.getImage(R.raw.w), assets.getImage(R.raw.up), assets
						.getImage(R.raw.down));

				loadingStage = LoadingStage.PLANETS;
				break;
				
			case PLANETS:
				Log.d(TAG, "Loading Planets");
				planets = new Planets(screenRect);

				// Converts the calendar to GMT before later code reads mpxCalendarManager.utc,
				// such as the Meteorite setup in the final stage.
				mpxCalendarManager.convertToGmt();
				
				loadingStage = LoadingStage.STARS;
				break;
				
			case STARS:
				Log.d(TAG, "Loading Stars");
				stars = new Stars(screenRect, starSpritePage, StarChartBase.getContext());

				loadingStage = LoadingStage.MESSIERS;
				
				break;
				
			case MESSIERS:
				Log.d(TAG, "Loading Messiers");

				// Messier objects load only when their app data flag is set at this moment;
				// otherwise messiers stays null until SetMessiers.
				if( AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.Messiers))
				{
					messiers = MessierFactory.CreateMessiers();
				}

				loadingStage = LoadingStage.CONSTELLATIONS;
				break;
				
			case CONSTELLATIONS:
				Log.d(TAG, "Loading Constellations");

				constellations = new Constellations(stars, screenRect,
						StarChartBase.getContext());

				loadingStage = LoadingStage.TOTAL_LOADING_STAGES;
				break;

			case TOTAL_LOADING_STAGES:
				Log.d(TAG, "Loading Everything else.");

				// Cleared first, yet onDrawFrame still finishes this frame in its loading branch
				// and draws the splash at full progress; the next frame takes the game path.
				loading = false;

				mpxHUD = new HUD(StarChartBase.GetInstance(), screenRect, assets, mpxCalendarManager,
						mpxLocationModel, mpxUIManager);
				mpxHUD.setTypeface(blairTypeface);
				mpxHUD.rebuildTextures(screenRect);

				// Time shift starts off, so HandleInputs converts the calendar to GMT on every
				// frame until the HUD turns time shift on.
				HUD.inTimeShiftMode = false;

				Meteorite.setupWithScreenRect(screenRect, Coordinates.julianDate(mpxCalendarManager.utc));

				// The search controller must exist before the selection manager and before any
				// launch URI is acted on, since setSelectedObjectFromSearch writes into it.
				mpxSearchViewController = new SearchViewController();
				mpxSelectionManager = new SelectionManager(stars, planets, constellations, messiers,
						mpxSearchViewController);

				CometRenderer.Initialise();
				SatelliteRenderer.Initialise(mbEnableBattleSchool);

				StarChartBase.GetInstance().ScheduleMeteorShowerNotifications(Meteorite.getNamedObjectArray());
				break;
		}
	}

	/**
	 * Maps a feature word and an object name to one object and selects it. Features are compared
	 * without case; Comet, Satellite, MeteorShower and ExtendedSolarSystem first check their app
	 * data flag and, when it is false, open the matching IAP submenu instead of selecting. Tour
	 * needs no flag, and Special or any unknown feature selects nothing. With no feature the name
	 * is tried as a planet, star, Messier object and constellation in that order, and the first
	 * match wins.
	 */
	void ActOnUri( String lFeature, String lObjectName )
	{
		SearchableObject lObjectToSelect = null;

		if( lFeature != null )
		{
            if( lFeature.equalsIgnoreCase("Tour") )
            {
                lObjectToSelect = Planets.getPlanet(lObjectName);
            }
            else if( lFeature.equalsIgnoreCase("Comet") )
            {

                if( AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.Comets_IAP) == true )
				{
					lObjectToSelect = CometRenderer.getComet( lObjectName );
				}
				else
				{
					mpxUIManager.OnOptionMenuSelected(MainMenuCategoryEnum.IAP_MENU, MainMenuSubCategoryEnum.COMETS_SUBCATEGORY);
				}
            }
            else if( lFeature.equalsIgnoreCase("Satellite") )
            {
				if (AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.Satellites) == true)
				{
					lObjectToSelect = SatelliteRenderer.getSatellite( lObjectName );
				}
				else
				{
					mpxUIManager.OnOptionMenuSelected(MainMenuCategoryEnum.IAP_MENU, MainMenuSubCategoryEnum.SATELLITES_SUBCATEGORY);
				}
            }
            else if( lFeature.equalsIgnoreCase("MeteorShower") )
            {
				if(AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.MeteorShowers)== true)
				{
					lObjectToSelect = Meteorites.getInstance().getObjectNamed( lObjectName );
				}
				else
				{
					mpxUIManager.OnOptionMenuSelected(MainMenuCategoryEnum.IAP_MENU, MainMenuSubCategoryEnum.METEORS_SUBCATEGORY);
				}
            }
            else if( lFeature.equalsIgnoreCase("ExtendedSolarSystem") )
            {
				if (AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.ExtendedSolarSystem) == true)
				{
					lObjectToSelect = Planets.getPlanet(lObjectName);
				}
				else
				{
					mpxUIManager.OnOptionMenuSelected(MainMenuCategoryEnum.IAP_MENU, MainMenuSubCategoryEnum.PLANETS_SUBCATEGORY);
				}
            }
			else if( lFeature.equalsIgnoreCase("Special") )
			{
			}
		}
		else
		{
            lObjectToSelect = Planets.getPlanet(lObjectName);

            if (lObjectToSelect == null) {
                lObjectToSelect = Stars.getStar(lObjectName);
            }

            if (lObjectToSelect == null) {
                lObjectToSelect = Messiers.getMessier(lObjectName);
            }

            if (lObjectToSelect == null) {
                lObjectToSelect = Constellations.getConstellation(lObjectName);
            }
        }

        // A failed lookup, a locked feature or an unknown feature all leave lObjectToSelect null,
        // and then nothing is selected.
        if (lObjectToSelect != null) {
            setSelectedObjectFromSearch(lObjectToSelect);
        }
	}

	/**
	 * Splits mLaunchUri into a feature and an object name by one of three routes and hands them to
	 * ActOnUri. With two or more path segments the first two are used, e.g. segments Comet and
	 * Halley give feature Comet and name Halley, and any further segments are ignored.
	 */
	void ParseLaunchUri()
	{
		if( mLaunchUri != null )
		{
 			String lSchemeSpecificPart = mLaunchUri.getSchemeSpecificPart();

			String lFeature = null;
			String lObjectName = null;

			if( mLaunchUri.getPath() != null )
			{
				List<String> lPathSegments = mLaunchUri.getPathSegments();

				if (lPathSegments.size() > 1)
				{
					lFeature = lPathSegments.get(0);
					lObjectName = lPathSegments.get(1);

					ActOnUri( lFeature, lObjectName );

				}
				else
				{
					// With fewer than two path segments the scheme specific part is split on
					// slashes instead and empty pieces are skipped; e.g. //Mars yields empty,
					// empty and Mars, so only Mars is kept.
					if (lSchemeSpecificPart != null)
					{
						String[] lasPathSegements = lSchemeSpecificPart.split("/");

						for( String lPathSegment: lasPathSegements )
						{
							if( !lPathSegment.isEmpty() )
							{
								if (lFeature == null)
								{
									lFeature = lPathSegment;
								}
								else if (lObjectName == null)
								{
									lObjectName = lPathSegment;
								}
							}
						}

						// If there were clearly only categories, then it will stick it in lfeature, so lets copy it into the ObjectName

						if (lObjectName == null)
						{
							lObjectName = lFeature;
							lFeature = null;
						}

						ActOnUri(lFeature, lObjectName);
					}
				}
			}
			else
			{
				// Parse the URI, clean up the extra slash characters etc
				lObjectName = lSchemeSpecificPart.replace('/',' ').trim();

				// E.g. a scheme specific part of Mars/ becomes Mars, and Saturn/Rings becomes
				// Saturn Rings, which is then searched for by name with no feature.
				ActOnUri( null, lObjectName );
			}
		}
	}

	/**
	 * A new URI replaces any earlier one, even one that was never parsed because it arrived before
	 * the first frame.
	 */
	public void setNewLaunchUri( Uri lUri )
	{
		mLaunchUri = lUri;

		// Before the first frame, the URI is parsed by the first frame routine in onDrawFrame.

		if( !firstFrame )
		{
			ParseLaunchUri();
		}
	}

	@Override
	public void onDrawFrame(GL10 glUnused) {
		endTime = System.currentTimeMillis();
		timeBetweenFrames = endTime - startTime;
		startTime = endTime;

		if (loading) {
			Load();

			Bliss.glColor4f(0.0F, 0.0F, 0.0F, 1.0F );

			Bliss.glInvoke("glClear", GL10.GL_COLOR_BUFFER_BIT
					| GL10.GL_DEPTH_BUFFER_BIT);

			// Fraction of stages done, from 0 at XPLAT to 1 at TOTAL_LOADING_STAGES; e.g. once the
			// STARS stage has run the stage is MESSIERS, ordinal 5, so 1/7 times 5 gives about
			// 0.71.
			float progress = 1.0f / LoadingStage.TOTAL_LOADING_STAGES.ordinal() * loadingStage.ordinal();

			mpxSplashScreen.Update(  timeBetweenFrames * 0.001f, progress, true);

            mpxSplashScreen.Draw();
		}
		else {
			Engine.update();

			if( firstFrame )
			{
				firstFrame = false;
				
				doFirstFrameRoutine();

				HandleInputs();

				UpdateGame();

				if( mbEnableBattleSchool == true )
				{
					// Selecting the battle school takes the place of launch URI handling, so the
					// launch URI is not parsed on this path.
					SearchableObject lBattleSchool = SatelliteRenderer.getSatellite("Battle School");
					setSelectedObjectFromSearch(lBattleSchool);
				}
				else
				{
					ParseLaunchUri();
				}
			}

			RenderGame();
			HandleInputs();
			UpdateGame();
		}
	}

	/**
	 * Runs once, on the first frame after loading: connects the store, corrects settings that
	 * depend on hardware and marks the first run as done, then tells the native side that loading
	 * has finished.
	 */
	private void doFirstFrameRoutine()
	{
 		mxIAPModel.SetCommandDispatcher(mpxCommandDispatcher);
 		mxIAPModel.ConnectToStore();
		// Automatic night mode needs a light sensor, so without one both automatic and manual
		// night mode are switched off, but only when automatic mode was on.
		if (!UINativeInterface.IsLightSensorAvailable() &&
			AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.AutoNightMode_Setting)) {
			AppDataNativeInterface.SetAppDataBool(AppDataNativeInterface.AppDataElementEnum.AutoNightMode_Setting, false);
			AppDataNativeInterface.SetAppDataBool(AppDataNativeInterface.AppDataElementEnum.NightMode_Setting, false);
		}
		AppDataNativeInterface.SetAppDataBool(AppDataNativeInterface.AppDataElementEnum.FirstRun_Setting, false);
		mpxUIManager.OnFirstFrame();

		StarChartXPlat.OnFinishedLoading();
	}

	/**
	 * Runs once per frame: dispatches queued UI commands, syncs sensors and screen orientation
	 * with the AR settings, advances the input processor, then passes a tap down a chain of
	 * consumers before the selection manager sees it, and finally clears the per-frame input.
	 */
	private void HandleInputs()
	{
		boolean forceDataBoxRebuild;

		mpxCommandDispatcher.DispatchCommands();

		Performance.start("Inputs");

		// Sensors run whenever either AR setting is on and stop otherwise; this is checked every
		// frame, so a settings change takes effect on the next frame.
		if (AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.AutoAR_Setting) ||
			AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.ARMode_Setting)) {
			mOrientationManager.startSensors();
		} else {
			mOrientationManager.stopSensors();
		}

		boolean lbARMode = AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.ARMode_Setting);

		// Rotation follows the device only outside AR mode and outside the location menu; in
		// either of those the screen orientation ignores the sensor.
		StarChartBase.GetInstance().setRequestedOrientation(!lbARMode && AppStateInterface.GetAppState() != AppStateInterface.AppState.Location_Menu ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

		forceDataBoxRebuild = false;
		// Comparing before storing makes the databox rebuild happen on one frame per unit change;
		// e.g. switching miles on compares true against a cached false once, after which the cache
		// matches.
		if (AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.UseMiles_Setting) != this.useMilesCache) forceDataBoxRebuild = true;
        if (AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.UseParsecs_Setting) != this.useParsecsCache) forceDataBoxRebuild = true;
        this.useMilesCache = AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.UseMiles_Setting);
        this.useParsecsCache = AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.UseParsecs_Setting);

		// In time shift mode the time is not converted to UTC
		if( !HUD.inTimeShiftMode )
 		{
			mpxCalendarManager.convertToGmt();
		}

		mpxInputProcessor.updateInputs(screenRect, 0.0f, (timeBetweenFrames * 0.001f));

		// When a touch starts, let the HUD decide who observes the swipe
        if(mpxInputProcessor.ConsumeStartedTouchingThisFrame())
		{
			SwipeObserver swipeObserver = mpxHUD.RequestSwipeObserver(mpxInputProcessor.GetSwipeDownPoint());
			mpxInputProcessor.RegisterSwipeObserver(swipeObserver);
		}

		mpxInputProcessor.UpdateSwipeObserver(screenRect);

		StarChartXPlat.ProcessInputs();

		// The tap goes to the first taker in this order: the photo viewer while active, the
		// location menu, the Android UI, then HUD buttons; each clears lbWasTapped so nothing
		// after it acts on the same tap.
		boolean lbWasTapped = StarChartXPlat.GetTapped();

		mpxInputProcessor.IsScreenTapped();

		CGPoint lTapPoint = mpxInputProcessor.GetScreenTapPosition();

		if (lbWasTapped && mpxHubblePhotoViewer.IsActive)
		{
			mpxHubblePhotoViewer.OnTap();
			lbWasTapped = false;
		}

		if( AppStateInterface.GetAppState() == AppStateInterface.AppState.Location_Menu )
		{
			lbWasTapped = false;
		}

		if( lbWasTapped == true &&
            mpxUIManager.OnScreenTapped( lTapPoint ))
		{
			lbWasTapped = false;
		}

		if( lbWasTapped )
		{
			if( mpxHUD.checkForButtonPress(lTapPoint) == true )
			{
				lbWasTapped = false;
			}
		}

		// Gets the tap flag only after that chain, so a tap used by the UI never changes the
		// selection; the matrices are those stored by the most recent UpdateGame.
		boolean lbSelectionChanged = mpxSelectionManager.updateSelection(
				lProjectionMatrix,
				lDynamicMatrix,
				mpxInputProcessor.GetScreenTapPosition(),
				lbWasTapped);
		
		if (lbSelectionChanged == true) {
			Log.d("Renderer", "Found new object to select!");
		} 

		selectedItem = mpxSelectionManager.GetSelectedItem();

		mpxHUD.SetSelectedItem(selectedItem);

		// Runs after the new item is handed to the HUD, so the rebuild uses the item chosen this
		// frame.
		if (forceDataBoxRebuild) mpxHUD.RefreshDatabox(selectedItem);

        mOrientationManager.update();

		// Clearing at the end drops this frame's gesture state before the next frame.
		mpxInputProcessor.ClearAll();

		Performance.end("Inputs");
	}

	/**
	 * Advances the simulation once per frame and refreshes shared camera state: the native update
	 * runs first, then the camera matrices are copied out and published through GlobalVariables
	 * before stars, planets, Messiers, satellites, comets, meteors and the HUD are updated with
	 * them.
	 */
	private void UpdateGame()
	{
		Performance.start("UpdateJava1");

		// Pending texture deletion happens at the very start, before any component in this update
		// touches textures.
		if( Texture2D.deleteTextures == true )
		{
			Texture2D.DeleteAllTextures();
		}

		float lFrameTimeSeconds = (timeBetweenFrames * 0.001f);

		// The splash keeps updating after loading with full progress, since RenderGame still draws
		// it in its Post step.
		mpxSplashScreen.Update( lFrameTimeSeconds, 1.0f, false);

        mpxHubblePhotoViewer.Update(lFrameTimeSeconds);

        // LabelRenderer is emptied here and drawn by RenderGame's Labels step, so between the two
        // it holds only what this update adds.
        LabelRenderer.Clear();

		mpxUIManager.Update( lFrameTimeSeconds );

		Performance.end("UpdateJava1");

		Performance.start("UpdateXPlat");

		StarChartXPlat.update();

		Performance.end("UpdateXPlat");

		Performance.start("UpdateGlobals");

		planets.syncWithPlanetGameObjects();

		// Fetch all camera values in a single JNI call
		StarChartXPlat.GetCameraVars(mpxJNICamera);

		// These fields refer to the arrays held by mpxJNICamera rather than copies; the float
		// versions made next are what glLoadMatrix receives in RenderGame.
		lStaticMatrix = mpxJNICamera.madWorldStaticMatrix;
		lDynamicMatrix = mpxJNICamera.madWorldDynamicMatrix;
		lProjectionMatrix = mpxJNICamera.madWorldProjectionMatrix;

		double cameraPositionGlobal[] = mpxJNICamera.mxCameraGlobalPosition;
		float[] cameraForward = mpxJNICamera.mxCameraForward;

		MatrixDouble.toFloatMatrix(lStaticMatrix, lStaticMatrixF);
		MatrixDouble.toFloatMatrix(lDynamicMatrix, lDynamicMatrixF);
		MatrixDouble.toFloatMatrix(lProjectionMatrix, lProjectionMatrixF);

		mxCameraPositionGlobal.set(cameraPositionGlobal[0], cameraPositionGlobal[1], cameraPositionGlobal[2]);
		mxCameraForward.set(cameraForward[0], cameraForward[1], cameraForward[2]);
		// Up is entries 1, 5 and 9 of the dynamic matrix, read column-major as GL loads it: the
		// second row of its rotation part, which for a view matrix is the camera up axis in world
		// space.
		mxCameraUp.set(lDynamicMatrixF[1], lDynamicMatrixF[5], lDynamicMatrixF[9]);

		EntityRenderer.SetCameraModelMatrix( lDynamicMatrix );
	
		boolean lbNightMode = AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.NightMode_Setting);
		boolean lbARMode = AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.ARMode_Setting);

		GlobalVariables.view = screenRect;
		GlobalVariables.starSpritePage = starSpritePage;
		GlobalVariables.cameraPos = mxCameraPositionGlobal;
		GlobalVariables.cameraForward = mxCameraForward;
		GlobalVariables.cameraUp = mxCameraUp;
		// In AR mode labels are turned by the negated AR roll to offset the camera's roll;
		// otherwise they stay at 0.
		GlobalVariables.labelOrientation = lbARMode ? -mpxJNICamera.GetARRoll() : 0;
		GlobalVariables.screenOrientation = 0;
		GlobalVariables.frameTime = timeBetweenFrames * 0.001f;
		GlobalVariables.fieldOfView = mpxJNICamera.GetFOV();
		
		LabelRenderer.SetGlobalLabelOrientation(screenRect, GlobalVariables.labelOrientation);
		
		Performance.end("UpdateGlobals");

		Performance.start("UpdateCompass");

		constellations.resetForDrawing();
		
		// The compass updates only on the Home state, matching RenderGame, which draws its line
		// only there.
		if (AppStateInterface.GetAppState() == AppStateInterface.AppState.Home) {
			compass.update(lStaticMatrix, lProjectionMatrix, screenRect);
		}

		Performance.end("UpdateCompass");

		Performance.start("UpdateStars");

		stars.updateStarCellVisibility(lProjectionMatrix, lDynamicMatrix, mpxJNICamera.GetFOV(), mpxJNICamera.GetZoom());

		Performance.end("UpdateStars");

		Performance.start("UpdatePlanets");

		// Planet labels show when enabled and not on the location menu; the last argument is true
		// only on the Home state.
		planets
				.update3D( lProjectionMatrix, lDynamicMatrix,
						mxCameraPositionGlobal, selectedItem, screenRect, mpxJNICamera.GetFOV(),
						(AppStateInterface.GetAppState() != AppStateInterface.AppState.Location_Menu ) && AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.PlanetLabels_Setting), 
                        (AppStateInterface.GetAppState() == AppStateInterface.AppState.Home));

		Performance.end("UpdatePlanets");
		
		Performance.start("UpdateMessiers");

		if( messiers != null)
		{
			boolean lbMessierLabels = AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.MessierLabels_Setting) && (AppStateInterface.GetAppState() != AppStateInterface.AppState.Location_Menu);

			messiers.update(lDynamicMatrix, lProjectionMatrix,
					selectedItem, screenRect, mpxJNICamera.GetFOV(),
					lbMessierLabels);
		}

		Performance.end("UpdateMessiers");

		Performance.start("UpdateSats");

		SatelliteRenderer.Update(lProjectionMatrix,
								lDynamicMatrix,
								screenRect,
								mxCameraPositionGlobal);

		Performance.end("UpdateSats");

		Performance.start("UpdateComets");
		
		CometRenderer.Update(lProjectionMatrix, lDynamicMatrix, screenRect, mxCameraPositionGlobal);
		
		Performance.end("UpdateComets");
		
		Performance.start("UpdateMeteorites");
		// Meteors update only with the MeteorShowers flag set and on Home; their label argument
		// repeats the Home test, so inside this branch it reduces to the MeteorLabels setting.
		if (AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.MeteorShowers) && 
        	(AppStateInterface.GetAppState() == AppStateInterface.AppState.Home)) {

			Meteorite.updateFromJD(Coordinates.julianDate(mpxCalendarManager.utc), lDynamicMatrix, lProjectionMatrix, (timeBetweenFrames * 0.001f), 0, selectedItem, lbNightMode, AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.MeteorLabels_Setting) && (AppStateInterface.GetAppState() == AppStateInterface.AppState.Home));
		}
		
		Performance.end("UpdateMeteorites");
		
		Performance.start("UpdateHUD");
		
		// The HUD models take the calendar's UTC time and the location narrowed from double to
		// float.
		mpxHUD.UpdateModels( mpxCalendarManager.utc, (float) mpxLocationModel.GetLatitude(), (float) mpxLocationModel.GetLongitude(), (AppStateInterface.GetAppState() == AppStateInterface.AppState.Home) );
		mpxHUD.UpdateViews(screenRect, selectedItem);
		
		Performance.end("UpdateHUD");

	}

	/**
	 * Draws one frame in layers, changing GL state between them: sky box, grid, constellations,
	 * Messiers and star points under the dynamic view matrix; star sprites in screen projection;
	 * atmosphere under the static matrix; labels, diamonds, meteors and lens flare in a pixel
	 * orthographic projection; then the HUD, UI and post effects. While the Hubble photo viewer is
	 * active it alone is drawn, and every later step, including the screenshot, UI and splash, is
	 * skipped.
	 */
	private void RenderGame()
	{
		Performance.start("ClrScrn");

		// Redraw background color
		Bliss.glColor4f(0.0f, 0.0f, 0.0f, 1.0f);
		Bliss.glInvoke("glClearColor", 0.0f, 0.0f, 0.0f, 1.0f);
		Bliss.glInvoke("glClear", GL10.GL_COLOR_BUFFER_BIT
				| GL10.GL_DEPTH_BUFFER_BIT);
		// Additive blending for the scene layers, so overlapping light adds up; it is set back to
		// alpha blending after the sky and again after the lens flare.
		Bliss.glInvoke("glBlendFunc", GL10.GL_ONE, GL10.GL_ONE);

		if (!Bliss.supportsShaders()) {
			// Disable the lighting so we don't get lit shapes
			GLES10.glDisable(GL10.GL_LIGHTING);

			// Disable texture coordinates, a common source of error
			GLES10.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

			GLES10.glDisable(GL10.GL_TEXTURE_2D);
		}

		Bliss.glInvoke("glViewport", 0, 0, (int) screenRect.size.width,(int) screenRect.size.height);

		// Change matrix mode to projection
		Bliss.glMatrixMode(GL10.GL_PROJECTION);

		// Load identity matrix
		Bliss.glLoadIdentity();

		// Projection, then the dynamic view matrix, as the float copies made in UpdateGame; the
		// sky box, grid, constellations and star points draw under this pair.
		Bliss.glLoadMatrix(lProjectionMatrixF);
		
		Bliss.glMatrixMode(GL10.GL_MODELVIEW); // Change matrix mode to
												// model/view
		Bliss.glLoadIdentity(); // Load identity matrix
		Bliss.glLoadMatrix(lDynamicMatrixF);	

		Performance.end("ClrScrn");
		
        if (mpxHubblePhotoViewer.IsActive) {
            mpxHubblePhotoViewer.Draw();
        } else {
		Performance.start("Skybox");

		skyBox.draw(mpxJNICamera.GetZoom());

		Performance.end("Skybox");

		Performance.start("Grid");

		boolean lbNightMode = AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.NightMode_Setting);
		
		if (AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.GridSphere_Setting)) {
			gridSphere.draw(lbNightMode);
		}

		Performance.end("Grid");

		Performance.start("Constellations");
		boolean drawLocationBackground = AppStateInterface.GetAppState() == AppStateInterface.AppState.Location_Menu;
		boolean imagesBought = AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.BasicConstellationImages);
		boolean useLatinNames = AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.LatinNames_Setting);
		boolean drawImages = drawLocationBackground == false && imagesBought && AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.ConstellationImages_Setting);
        boolean drawLines = drawLocationBackground == false && AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.Constellations_Setting);
        boolean drawLabels = drawLocationBackground == false && AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.ConstellationLabels_Setting);

        // With lines and images off, only a selected constellation is drawn
        if( (!drawLines && !drawImages) )
        {
            // When lines and images are both off the labels setting is not used, and nothing is
            // drawn unless a constellation is selected.
            if( selectedItem instanceof Constellation )
            {
               constellations.drawJustSelected(lDynamicMatrix, lProjectionMatrix, lbNightMode, (Constellation)selectedItem, mpxJNICamera.GetZoom(), useLatinNames, 1.0F);
            }
        }
        else
        {
            constellations.draw(lDynamicMatrix, lProjectionMatrix, lbNightMode, selectedItem, mpxJNICamera.GetZoom(), drawImages, drawLines, useLatinNames, 1.0F, drawLabels);
        }

		Performance.start("Messiers", 100,255, 100,255);

		if( messiers != null)
		{
			messiers.draw(screenRect, 0.0f, 10.0f, 1.0f);
		}

		Performance.end("Messiers");

		Performance.start("Stars", 255, 180, 160,255);

		Bliss.glColor4f(1.0f, 1.0f,	1.0f, 1.0f);
		Bliss.glInvoke("glBlendFunc", GL10.GL_ONE, GL10.GL_ONE);

		boolean drawLabelsForStars = AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.StarLabels_Setting) && (AppStateInterface.GetAppState() != AppStateInterface.AppState.Location_Menu);
				
		// Star points draw first under the 3D matrices; their sprites are drawn after the switch
		// to screen projection below.
		stars.updateStarsAndDrawPoints(lDynamicMatrix, lProjectionMatrix, mpxJNICamera.GetZoom(), selectedItem, drawLabelsForStars);

		if( AppDataNativeInterface.GetAppDataBool( AppDataNativeInterface.AppDataElementEnum.MeteorShowers) && 
     	    AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.MeteorLabels_Setting) &&
    		(AppStateInterface.GetAppState() == AppStateInterface.AppState.Home)) {
     			 		Meteorite.drawMeteor3DWithFOV(mpxJNICamera.GetFOV());
					}

		Graphics.setToScreenProjection( screenRect, 0.0f );


	 	
		GLES10.glEnable(GL10.GL_TEXTURE_2D);
		stars.drawSprites();

		Performance.end("Stars");

		Performance.start("Sky");

		// Reloads the projection and then the static matrix in place of the dynamic one, so the
		// atmosphere is drawn under the static view.
		Bliss.glMatrixMode(GL10.GL_PROJECTION);
		Bliss.glLoadMatrix(lProjectionMatrixF);
		Bliss.glMatrixMode(GL10.GL_MODELVIEW);
		Bliss.glLoadMatrix(lStaticMatrixF);
		
		Bliss.glInvoke("glBlendFunc", GL10.GL_ONE, GL10.GL_ONE);
		
		// The atmosphere draws only when enabled and on Home, driven by the sun's altitude and
		// azimuth for the current location and UTC time.
		if( AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.Atmosphere_Setting) && 
			(AppStateInterface.GetAppState() == AppStateInterface.AppState.Home) )
		{
			sky.update(planets.getSunAltAz((float) mpxLocationModel.GetLatitude(),
											(float) mpxLocationModel.GetLongitude(),
											mpxCalendarManager.utc), mpxJNICamera.GetFOV());

			sky.draw();			
		}
		GLES10.glDisable(GLES10.GL_TEXTURE_2D);
		Bliss.glInvoke("glBlendFunc", GLES10.GL_SRC_ALPHA,GLES10.GL_ONE_MINUS_SRC_ALPHA);

		Performance.end("Sky");

		Performance.start("Compass");

		if (AppStateInterface.GetAppState() == AppStateInterface.AppState.Home) {
			compass.drawLine();
		}

		Performance.end("Compass");

		Performance.start("Labels");

		// Pixel orthographic projection with the origin at the bottom left, e.g. on a 1080 by 1920
		// surface the point (540, 960) is the centre; labels, diamonds and meteor trails draw
		// under it.
		Bliss.glMatrixMode(GL10.GL_PROJECTION);
		Bliss.glLoadIdentity();
		Bliss.glOrtho(0.0f, screenRect.size.width, 0.0f,
				screenRect.size.height, -1.0f, 1);

		Bliss.glMatrixMode(GL10.GL_MODELVIEW);
		Bliss.glLoadIdentity();

		// Re-enable textures for the labels
		GLES10.glEnable( GL10.GL_TEXTURE_2D );

		LabelRenderer.Draw();

		Performance.end("Labels");
		
		Performance.start("Diamonds");
		
		// Diamonds need both loaded Messier objects and the Messier label setting.
		if( messiers != null &&
				AppDataNativeInterface.GetAppDataBool( AppDataNativeInterface.AppDataElementEnum.MessierLabels_Setting ) )
		{

			messiers.drawDiamonds();
		}
		
		Performance.end("Diamonds");
		
		Performance.start("Meteorites");
		if( AppDataNativeInterface.GetAppDataBool( AppDataNativeInterface.AppDataElementEnum.MeteorShowers) && 
     	    AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.MeteorLabels_Setting) &&
    		(AppStateInterface.GetAppState() == AppStateInterface.AppState.Home)) {
			double meteorite2DSpeed = 0.0168;
   			Meteorite.drawWithDeltaTime(meteorite2DSpeed);
		}
		Performance.end("Meteorites");
		
		
		Performance.start("3DDraw");

		RendererInterface.Draw();

		Performance.end("3DDraw");
		
		Performance.start("LensFlare");
		
		// Reloaded after RendererInterface.Draw, with culling and depth test off, so the flare
		// lies over everything drawn so far.
		Bliss.glMatrixMode(GL10.GL_PROJECTION);
		Bliss.glLoadIdentity();
		Bliss.glOrtho(0.0f, screenRect.size.width, 0.0f,
				screenRect.size.height, -1.0f, 1);
		
		Bliss.glMatrixMode(GL10.GL_MODELVIEW);
		Bliss.glLoadIdentity();		
		Bliss.glInvoke("glCullFace", GL10.GL_BACK);
		Bliss.glInvoke("glDisable", GLES10.GL_CULL_FACE);
		Bliss.glInvoke("glDisable", GLES10.GL_DEPTH_TEST);
		GLES10.glEnable(GLES10.GL_TEXTURE_2D);
		Bliss.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		Bliss.glInvoke("glBlendFunc", GL10.GL_ONE, GL10.GL_ONE);
				
		// The flare is drawn only when planets reports the sun as visible, at planets.sunPosition.
		if (planets.sunVisible) {
			lensflare.draw(planets.sunPosition);
		}
		
		Bliss.glInvoke("glBlendFunc", GLES10.GL_SRC_ALPHA,GLES10.GL_ONE_MINUS_SRC_ALPHA);
		
		Performance.end("LensFlare");
			
		Performance.start("HUD");
		// The shot is taken after the sky and flare but before the HUD and Android UI are drawn,
		// so neither appears in it, and the command is dropped after one use.
		if (mScreenShotCommand != null) {
			mScreenShotCommand.TakeScreenShot((int) screenRect.size.width,(int)screenRect.size.height);
			mScreenShotCommand = null;
		}

		Bliss.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		
    	Texture2D planetNameTexture = null;
    	
		// Outside Home the HUD can show the name of the object the camera is anchored to, but only
		// for planets and satellites; other anchors and the Home state give no name texture.
		if (AppStateInterface.GetAppState() != AppStateInterface.AppState.Home)
		{
			SelectableObject anchoredObj = CameraInterfaceSCCommon.GetAnchoredObject();
			if (anchoredObj != null)
			{
				if (anchoredObj instanceof Planet)
				{
					Planet anchor = (Planet) anchoredObj;
					planetNameTexture = anchor.GetNameTexture();
				}
				else if (anchoredObj instanceof SatelliteRenderable)
				{
					SatelliteRenderable anchor = (SatelliteRenderable)anchoredObj;
					planetNameTexture = anchor.GetNameTexture();
				}
			}
		} 
		// The HUD draws only on Home or Explore3D; DrawHUD is skipped when both AutoAR and ARMode
		// are on, while HUD.Draw still runs.
		boolean appStatePermitsHUD = ((AppStateInterface.GetAppState() == AppStateInterface.AppState.Home)  || (AppStateInterface.GetAppState() == AppStateInterface.AppState.Explore3D));
		
		boolean ARModePermitsHUD = !(AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.AutoAR_Setting) && AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.ARMode_Setting));
		
		if (appStatePermitsHUD) {
			if (ARModePermitsHUD)
			{
				mpxHUD.DrawHUD(
	                    planetNameTexture, 
	                    screenRect,
						mOrientationManager.getRoll(),
	                    (float)mpxLocationModel.GetLatitude(),
	                    (float)mpxLocationModel.GetLongitude(),
						false,
						HUD.inTimeShiftMode,
						mpxInputProcessor.IsTouching(),
						(AppStateInterface.GetAppState() == AppStateInterface.AppState.Home));
			}
			
			mpxHUD.Draw(screenRect, mOrientationManager.getRoll(), text);
		}
		 
		// The Android UI is drawn in every app state
		mpxUIManager.Draw(screenRect.size.width,screenRect.size.height);

		Performance.end("HUD");

		Performance.start("Post");
		// Post steps come last so the resize cover, the splash and the post effects lie above the
		// HUD and UI.
		drawResizingText();

        mpxSplashScreen.Draw();

		RendererInterface.DrawPostFX();

		Performance.end("Post");

		// Times only the debug overlay and records it separately under its own name.
		long performanceBefore = System.currentTimeMillis();

		if( mxDebugOverlay != null )
		{
			mxDebugOverlay.DrawText(screenRect, text);
		}
		Performance.setManual("PerformanceItself", System.currentTimeMillis() - performanceBefore);
        }
	}

	/**
	 * Fades a black square over the whole screen while a text resize is pending and fades it out
	 * afterwards. resizeTextColor is lerped with factor 0.1 toward 0 while
	 * StarChartBase.resizingText is set and toward 1 otherwise; the square is drawn with grey
	 * level c and alpha 1 minus c whenever c is below 0.99, so at c of 0 it is opaque black.
	 */
	private void drawResizingText()
	{	
		resizeTextColor = Extensions.lerp2D( 0.1f, resizeTextColor, (StarChartBase.resizingText ? 0 : 1));
				
		if( resizeTextColor < 0.99f )
		{

			if (!Bliss.supportsShaders()) {
				GLES10.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			}
			Bliss.glColor4f(resizeTextColor, resizeTextColor, resizeTextColor, 1.0f - resizeTextColor);
		 	
			if (!Bliss.supportsShaders()) {
				GLES10.glDisable(GL10.GL_LIGHTING);
			}		
			Bliss.glInvoke("glDisable", GLES10.GL_DEPTH_TEST);

			// Centres the square on the viewport; e.g. a 3840 square on a viewport 1080 wide gets
			// an x origin of (1080 - 3840) / 2 = -1380.
			resizeTextRect.origin.x = ( Graphics.getViewportSize().width - resizeTextRect.size.width ) / 2.0f;
			resizeTextRect.origin.y = ( Graphics.getViewportSize().height - resizeTextRect.size.height ) / 2.0f;
	 		
			Graphics.drawRect( resizeTextRect, true);
		}

		// Text is rebuilt only while the cover is almost opaque and only on the first such frame
		// after resizing starts; recreateText clears the flag, so c then climbs back and the
		// square fades out.
		if( resizeTextColor < 0.01f)
		{		
			if( StarChartBase.resizingText && !resizingTextCache )
			{
				recreateText();
			} 
			
			resizingTextCache = StarChartBase.resizingText;
		}
	}

 	/**
 	 * Static so that launch URIs and searches can select without holding the renderer; it goes
 	 * through the search view controller, which exists only after loading, and ignores objects
 	 * that are not selectable.
 	 */
 	public static void setSelectedObjectFromSearch(SearchableObject selectedItemFromSearch) {
		if (selectedItemFromSearch.isSelectableObject()) {
			spxInstance.mpxSearchViewController.SetSearchedObject(selectedItemFromSearch);
		}
	}

	/**
	 * Swaps the current selection with a stored one, through the selection that HandleInputs
	 * reads: deselects as a tap outside the data box does, then selects the stored item again.
	 */
	public void toggleSelectedItem() {
		if (selectedItem != null) {
			toggableSelectedItem = selectedItem;
			selectedItem = null;		
			CommandInterfaceSCCommon.DoCommandWithID(CommandID.CloseDataBox);
		}
		else if (toggableSelectedItem != null) {
			selectedItem = toggableSelectedItem;
			toggableSelectedItem = null;
			SelectionInterface.SetSelectedHash(selectedItem.getHash());
		}
	}

 	/**
 	 * Restarts sensors on resume only if an AR setting is on; HandleInputs checks the same
 	 * settings again on every frame.
 	 */
 	public void OnAppResume()
 	{
		if( AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.AutoAR_Setting) ||
			AppDataNativeInterface.GetAppDataBool(AppDataNativeInterface.AppDataElementEnum.ARMode_Setting) )
		{
			mOrientationManager.startSensors();
		}
 	}

	/**
	 * Sensors stop whatever the settings; after resume, OnAppResume or the next HandleInputs
	 * starts them again when AR is on.
	 */
	public void OnAppPause()
	{
		mOrientationManager.stopSensors();
	}

	public void SetScreenShotCommand( ScreenShotCommand spcScreenShotCommand )
	{
		mScreenShotCommand = spcScreenShotCommand;
	}

	/**
	 * Replaces the Messier set and passes it on to the selection manager, which exists only once
	 * loading has ended, so this must not be called earlier.
	 */
	public void SetMessiers(Messiers inMessiers )
	{
		this.messiers = inMessiers;
		mpxSelectionManager.SetMessiers( this.messiers );
	}
}
