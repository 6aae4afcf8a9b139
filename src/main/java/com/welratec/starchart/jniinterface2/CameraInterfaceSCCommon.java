/*
 * Resolves the body the camera is anchored to. In the Home app state the answer is always Earth.
 * In any other state the native camera interface's anchored-object hash is mapped back to a
 * SelectableObject.
 */
package com.welratec.starchart.jniinterface2;

import com.welratec.starchart.Planets;
import com.welratec.starchart.SelectableObject;
import com.welratec.starchart.components2.Names;
import com.welratec.starchart.xplat.AppStateInterface;
import com.welratec.starchart.xplat.CameraInterface;

public class CameraInterfaceSCCommon {

	public static SelectableObject GetAnchoredObject(){
		SelectableObject pxAnchoredBody;
		if(AppStateInterface.GetAppState() == AppStateInterface.AppState.Home){
			//In the home state the earth is treated as the anchored body
			pxAnchoredBody = Planets.getPlanetByEnum(Names.Earth);
		}else{
			long hash = CameraInterface.GetAnchoredObjectHash();
			pxAnchoredBody = SelectableObject.GetObjectFromHash(hash);
		}
		
		return pxAnchoredBody;
	}
}
