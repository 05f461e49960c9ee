/*
 * Reads the device's last known position through Android's LocationManager and caches the last
 * Location and its coordinates in fields. getLatitude and getLongitude each run updateLocation
 * before returning the cached value, so every getter call queries the providers again. Both
 * coordinates stay at 0.0 until some provider has returned a fix. Reading requires either coarse
 * or fine location permission.
 */
package tv.belsario.repackaged;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import tv.belsario.utils.Logger;

/**
 * Reads the last known location of the device.
 */
public class GeoLocationProvider {
  
  public static final String TAG = "GeoProvider";
	
 
	private Context context;
	private LocationManager locationManager;
	private double latitude;
	private double longitude;
private Location lastLocation;




	/**
	 * The context is kept both for fetching the location service here and for the permission
	 * checks made on every update.
	 */
	public GeoLocationProvider(Context context) {
	  this.context = context;
	  this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}
	
	/**
	 * The result of updateLocation is ignored here; if the refresh fails or finds no fix, the last
	 * cached latitude is returned.
	 */
	public double getLatitude() {
	  updateLocation();
		return latitude;
	}
	  
	
	/**
	 * Network is read first and GPS second, so a GPS fix overwrites the network values. A GPS
	 * provider with no fix leaves lastLocation, latitude and longitude as they were. Without
	 * permission or after an exception, the previous lastLocation is returned, possibly null.
	 */
	public Location updateLocation() {
	  try {
	    if ( ! hasLocationPermission() ) {
	      Logger.w(TAG, "Permission is not granted to acquire geolocation");
	      return (lastLocation);
	    }
	    
	    // A disabled provider is skipped with a warning and leaves all three fields unchanged.
	    if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
        Logger.d(TAG, "Cellular network location provider enabled");
        // The network result is assigned directly, so a null here clears lastLocation while
        // latitude and longitude keep their earlier values.
        this.lastLocation = locationManager
            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (lastLocation != null) {
          this.latitude = this.lastLocation.getLatitude();
          this.longitude = this.lastLocation.getLongitude();
          Logger.i(TAG, String.format("Network Location: Lat = %s Long = %s",
              String.valueOf(this.latitude), String.valueOf(this.longitude)));
        }
      } else {
        Logger.w(TAG, "Cellular network location provider not available");
      }
      
      if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
        Logger.d(TAG, "GPS provider enabled");
        Location gpsLocation = locationManager
            .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (gpsLocation != null) {
          this.lastLocation = gpsLocation;
          this.latitude = this.lastLocation.getLatitude();
          this.longitude = this.lastLocation.getLongitude();
          Logger.i(TAG, String.format("GPS Location: Lat = %s Long = %s",
              String.valueOf(this.latitude), String.valueOf(this.longitude)));
        }
      } else {
        Logger.w(TAG, "GPS provider not available");
      }

	  } catch (Exception exception) {
	    // Any exception is only logged, including a SecurityException from the provider calls;
	    // fields already set before it keep their new values.
	    Logger.w(TAG, exception.getLocalizedMessage());
	  }
	  return (lastLocation);
	}
	
	/**
	 * This is a separate refresh from getLatitude, so a latitude and longitude read through two
	 * calls may come from different fixes.
	 */
	public double getLongitude() {
	  updateLocation();
		return longitude;
	}
	
	/**
	 * Either permission is enough; having only coarse permission still lets both providers be
	 * queried.
	 */
	public boolean hasLocationPermission() {

	  boolean coarseLocationPermitted = ContextCompat.checkSelfPermission(this.context,
	      Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	  boolean fineLocationPermitted = ContextCompat.checkSelfPermission(this.context,
	      Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

	  return (coarseLocationPermitted || fineLocationPermitted);
	}
}
