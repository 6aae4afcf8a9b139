package com.welratec.starchart.main;

import android.graphics.drawable.Drawable;

/**
 * @brief Class represents a shareable service (Facebook, Reddit etc)
 * 		  Stores image and URL for sharing content on a particular service
 */
public class ShareService {

	/** Name of the service */
	private String serviceName;
	
	/** The image of this service */
	private Drawable img;
	
	/** Base URL for sharing on this service */
	private String serviceURL;
	
	/**
	 * @brief Direct constructor. Assigns parameters to member variables
	 * @param serviceName	Name of the service.
	 * @param img			The image of this service
	 * @param serviceURL	Base URL for sharing on this service
	 */
	public ShareService(String serviceName, Drawable img, String serviceURL){
		// No argument is checked and there are no setters, so the getters return exactly what was
		// passed here, null included.
		this.serviceName = serviceName;
		this.img = img;
		this.serviceURL = serviceURL;
	}
	
	/**
	 * @brief Returns the name of this service
	 * @return serviceName
	 */
	public String getServiceName(){
		return serviceName;
	}
	
	/**
	 * @brief Returns the image (drawable object) of this service.
	 * @return img
	 */
	public Drawable getImg(){
		return img;
	}
	
	/**
	 * @brief Returns the base URL of this media for sharing.
	 * @return serviceURL
	 */
	public String getServiceURL(){
		return serviceURL;
	}
}
