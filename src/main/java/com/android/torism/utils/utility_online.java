/*
 * Static client for a JSON web service and its image folders. Each public method builds a path on
 * defaultProtocol, defaultIp and defaultPort, then does one GET through HttpURLConnection or one
 * form-encoded POST through the Apache HttpClient. It either maps the reply onto the data classes
 * or returns the reply text. GET readers pass the body through convertInputStreamToString, parse
 * it with org.json and copy named fields one at a time; paged readers take their start from the
 * static lastPos counters and move them forward after each page they fully read. Image loaders
 * check utility's file cache before the network and save what they download. The network calls
 * block the calling thread.
 */
package com.android.torism.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.android.torism.data.Category;
import com.android.torism.data.CategoryName;
import com.android.torism.data.Course;
import com.android.torism.data.CourseName;
import com.android.torism.data.Inf_likeItem;
import com.android.torism.data.LocationName;
import com.android.torism.data.LocationProduct;
import com.android.torism.data.Material;
import com.android.torism.data.Picture;
import com.android.torism.data.PositionName;
import com.android.torism.data.RateComment;
import com.android.torism.data.Similar;
import com.android.torism.data.activityInf;
import com.android.torism.data.filterCount;
import com.android.torism.data.friend;
import com.android.torism.data.messageList;
import com.android.torism.data.notification;
import com.android.torism.data.placeInfo;
import com.android.torism.data.postedMessageInf;
import com.android.torism.data.productInfo;
import com.android.torism.data.profileUserInf;
import com.android.torism.data.suggestion;
import com.android.tourismjornal.tabMyUserActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class utility_online {
	private static final String TAG = "utility_online";
	/**
	 * Start offsets for the paged friend, message-content, message-list, requested-friend,
	 * user-search and notification queries. Each is sent as the start parameter and moved forward
	 * by totalFetch after a page is read. Nothing in this class sets any of them back to a lower
	 * value.
	 */
	static int lastFriends;
	static int lastPosmessage;
	static int lastPosmessageList;
	static int lastRequestedFriends;
	static int lastposUsers;
	static int lastPosnotify;
	
	/**
	 * Page size for most paged queries and also the step added to their counters. With 5,
	 * successive calls ask for start=0, then 5, then 10.
	 */
	public static int totalFetch = 5;
	/**
	 * Smaller page size used by getListSuggestion and getPopularSuggestion, which both step
	 * lastPosSuggestion by it. getListSuggestionbyId pages the same counter by totalFetch instead.
	 */
	public static int totalFetchSuggest = 2;
	/**
	 * Offsets for suggestion, feed, plain search, activity, popular, nearby search and comment
	 * paging. Like the counters above, they only grow here, so a listing that must begin again
	 * from the first item needs its field set back to 0 before the call.
	 */
	static int lastPosSuggestion = 0;
	static int lastPosfeed = 0;
	static int lastPosProduct = 0;
	static int lastPosActivity = 0;
	static int lastPosPopular = 0;
	static int lastPosnearPlace = 0;
	static int lastPosComment = 0;
	/**
	 * Ends in "start=" so that getPostedComments can append the offset directly, followed by
	 * "&count=".
	 */
	public static String getPostedComments = "/PostService/Getposts?start=";
	/**
	 * Holds the last result of getConnectionStatus. It is true until the first check runs.
	 */
	public static Boolean online = true;
   
	/**
	 * Suffix appended to every image name in the download path. Cache keys are stored without it.
	 */
	public static String picFormat = ".jpg";
	public static String defaultIp = "203.0.113.10";
	public static int defaultPort = 80;
	/**
	 * Server folders for full product images, user pictures and thumbnails, each joined with a
	 * name and picFormat by the bitmap loaders.
	 */
	public static String GetImages_url = "/images/";
	public static String GetUserImages_url = "/UserImages/";
	public static String GetThumb_Url = "/thumbimages/";
	public static String GetSuggest_Url = "/postImages/";

	/**
	 * defaultProtocol, defaultIp and defaultPort are read again by every call, so changing them at
	 * run time sends all later requests to the new address.
	 */
	public static String defaultProtocol = "http";
	/**
	 * Prefix of most service paths. Several methods spell out "/api/" literally instead, so
	 * changing this value moves only part of the traffic.
	 */
	public static String mainUrl = "/api";
	public static String getProfileUrl = "/UserService/GetUserProfile";
	public static String getPictureListUrl = "/PictureService/GetPictureListById?productId=";
	public static String productserviceUrl = "/productservice";
	private static String GetMaterialNameList = "/MaterialNameService/GetMaterialNameList";
	private static String GetCategoryNameList = "/CategoryNameService/GetCategoryNameList/";
	private static String GetCourseNameList = "/CourseNameService/GetCourseNameList/";
	private static String GetLocationNameList = "/LocationNameService/GetLocationNameList/";
	/**
	 * Product paths are combined as mainUrl + productserviceUrl + one of these trailing parts. For
	 * example, getFilterCount requests /api/productservice/GetTotalCount.
	 */
	public static String get5RandomUrl = "/getrandomproduct/";
	public static String getProductByIdUrl = "/Getproductbyid/";
	public static String filterCountUrl = "/GetTotalCount";

	
	/**
	 * Reads the whole body line by line with the platform default charset and joins the lines
	 * without separators, so "[1,\n2]" becomes "[1,2]". That is harmless for JSON, but plain-text
	 * replies lose their line breaks. Closes the stream before returning; a read failure
	 * propagates as IOException to the caller's catch block.
	 */
	private static String convertInputStreamToString(InputStream inputStream)
			throws IOException {
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(inputStream));
		String result = "";
		String line = "";
		while ((line = bufferedReader.readLine()) != null)
			result += line;
		inputStream.close();
		return result;
	}

    /**
     * Asks ConnectivityManager for the active network and reports true only when one exists and is
     * connected. Any failure, such as a SecurityException when the network-state permission is
     * absent, is logged and counts as offline. The result is stored in the shared online flag
     * before updateInternet_status is called with it.
     */
    public static boolean getConnectionStatus(Activity newAct) {
        boolean state = false;
        try {
            ConnectivityManager conMgr =
                    (ConnectivityManager) newAct.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) state = true;

        } catch (Exception e) {
            Log.i("onlineErr1", "getConnectionStatus" + e.getMessage());
        }
        online = state;
        updateInternet_status(newAct, online);
        return state;
    }

	private static void updateInternet_status(Activity newAct, boolean internetOn) {

	}

	/**
	 * Fetches a JSON array and reads the course, location, position and category totals from its
	 * first element. A non-200 status returns null. An exception while parsing is only logged, so
	 * the caller can receive a filterCount on which the later setters never ran.
	 */
	public static filterCount getFilterCount() {
		filterCount myCount = new filterCount();
        try {
            String connection = mainUrl + productserviceUrl + filterCountUrl;
            // The four-argument URL constructor takes the path as its file part, so the connection
            // string must begin with a slash.
            URL url = new URL(defaultProtocol, defaultIp, defaultPort, connection);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // getResponseCode sends the request and waits for the reply. Any status other than
            // 200, including other success codes such as 204, takes the failure branch.
            if (conn.getResponseCode() != 200) {

                Log.i(TAG, "Couldn't open connection in getFilterCount()");
                myCount = null;


            } else {
                InputStream stream = conn.getInputStream();
                String jsontext = convertInputStreamToString(stream);
                JSONArray Objects = new JSONArray(jsontext);
                // Only the first element is read. An empty array throws here and the exception
                // path applies.
                JSONObject Object = Objects.getJSONObject(0);
                myCount.setCourseCount(Object.getInt("course"));
                myCount.setLocationCount(Object.getInt("location"));
                myCount.setPositioncount(Object.getInt("position"));
                myCount.setCategorycount(Object.getInt("category"));

                stream.close();
            }

        } catch (Exception e) {
            Log.i("onlineErr1", "getFilterCount" + e.getMessage());
        }
        return myCount;
	}


    /**
     * Loads one place by id; for example, Id 12 requests /api/productservice/Getproductbyid/12,
     * and the first array element is read. Unlike getFilterCount, both a non-200 status and any
     * parsing failure yield null, so a non-null result has every field below set.
     */
    public static placeInfo getSpecProduct(int Id) {
        placeInfo myProduct = new placeInfo();
        try {
            String connection = mainUrl + productserviceUrl + getProductByIdUrl + String.valueOf(Id);
            URL url = new URL(defaultProtocol, defaultIp, defaultPort, connection);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            if (conn.getResponseCode() != 200) {

                Log.i(TAG, "Couldn't open connection in getSpecProduct()");
                myProduct = null;


            } else {
                InputStream stream = conn.getInputStream();
                String jsontext = convertInputStreamToString(stream);
                JSONArray Objects = new JSONArray(jsontext);
                JSONObject Object = Objects.getJSONObject(0);

                myProduct.setMainPic(Object.getString("MainPic"));
                myProduct.setId(Object.getInt("Id"));
                myProduct.setTitle(Object.getString("Title"));
                myProduct.setPerTitle(Object.getString("PerTitle"));
                // org.json returns a JSON null as the text "null" through getString, so optional
                // text fields are mapped to the empty string here. MainPic, Title and PerTitle are
                // copied as they arrive.
                myProduct.setSummery(Object.getString("Summery").equals("null") ? "" : Object.getString("Summery"));
                myProduct.setPhone(Object.getString("Phone").equals("null") ? "" : Object.getString("Phone"));
                myProduct.setDescription(Object.getString("Description").equals("null") ? "" : Object.getString("Description"));
                myProduct.setWebsite(Object.getString("Website").equals("null") ? "" : Object.getString("Website"));
                myProduct.setTime(Object.getString("Time").equals("null") ? "" : Object.getString("Time"));
                // The coordinates are required: a missing or non-numeric PosX or PosY throws and
                // turns the whole result into null.
                myProduct.setPosX(Object.getDouble("PosX"));
                myProduct.setPosY(Object.getDouble("PosY"));
                stream.close();
            }

        } catch (Exception e) {
            Log.i("onlineErr1", "getSpecProduct " + e.getMessage());
            myProduct = null;
        }
        return myProduct;
    }

    /**
     * Lighter form of getSpecProduct that requests /api/ProductService/GetProductDescription/{Id}
     * and fills only Id and Description. It returns null on a non-200 status or on any exception.
     */
    public static placeInfo getProductDescription(int Id) {
        placeInfo myProduct = new placeInfo();
        try {
            String connection = mainUrl + "/ProductService/GetProductDescription/" + Id;
            URL url = new URL(defaultProtocol, defaultIp, defaultPort, connection);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            if (conn.getResponseCode() != 200) {

                Log.i(TAG, "Couldn't open connection in getSpecProduct()");
                myProduct = null;


            } else {
                InputStream stream = conn.getInputStream();
                String jsontext = convertInputStreamToString(stream);
                JSONArray Objects = new JSONArray(jsontext);
                JSONObject Object = Objects.getJSONObject(0);

                myProduct.setId(Object.getInt("Id"));
                myProduct.setDescription(Object.getString("Description").equals("null") ? "" : Object.getString("Description"));
                stream.close();
            }

        } catch (Exception e) {
            Log.i("onlineErr1", "getProductDescription " + e.getMessage());
            myProduct = null;
        }
        return myProduct;
    }


	/**
	 * Reads each element's Id and MainPic into a productInfo. The request sends no count, so the
	 * list is as long as the server's reply. A non-200 status gives null; an exception keeps the
	 * items added before it.
	 */
	public static List<productInfo> get5RandomProduct() {
		List<productInfo> myProducts = new ArrayList<productInfo>();
		try {
			String connection = mainUrl + productserviceUrl + get5RandomUrl;
			URL url = new URL(defaultProtocol, defaultIp, defaultPort,
					connection);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			if (conn.getResponseCode() != 200) {
				Log.i(TAG, "Couldn't open connection in get5RandomProduct()");
				myProducts = null;
			} else {
				InputStream stream = conn.getInputStream();
				String jsontext = convertInputStreamToString(stream);
				JSONArray Objects = new JSONArray(jsontext);
				// getJSONObject(i) is looked up again for each field. A missing Id or MainPic
				// throws, ends the loop and leaves the earlier items in the list.
				for (int i = 0; i < Objects.length(); i++) {
					productInfo myProduct = new productInfo();
					myProduct.setId(Objects.getJSONObject(i).getInt("Id"));
					myProduct.setMainPic(Objects.getJSONObject(i).getString(
							"MainPic"));
					myProducts.add(myProduct);
				}
				stream.close();
			}
		} catch (Exception e) {
			Log.i("onlineErr1", "get5RandomProduct" + e.getMessage());
		}
		return myProducts;
	}

	/**
	 * Fetches the material-name list but maps each element into a PositionName, using its Id and
	 * PositionName keys. Failures are handled as in get5RandomProduct: null for a non-200 status,
	 * the items read so far for an exception.
	 */
	public static List<PositionName> getMaterialNameList() {
		List<PositionName> myPositions = new ArrayList<PositionName>();
		try {
			String connection = mainUrl + GetMaterialNameList;
			URL url = new URL(defaultProtocol, defaultIp, defaultPort,
					connection);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			if (conn.getResponseCode() != 200) {
				Log.i(TAG, "Couldn't open connection in getMaterialNameList()");
				myPositions = null;
			} else {
				InputStream stream = conn.getInputStream();
				String jsontext = convertInputStreamToString(stream);
				JSONArray Objects = new JSONArray(jsontext);
				for (int i = 0; i < Objects.length(); i++) {
					PositionName myPosition = new PositionName();
					myPosition.setId(Objects.getJSONObject(i)
							.getInt("Id"));
					myPosition.setPositionName(Objects.getJSONObject(i)
							.getString("PositionName"));
					myPositions.add(myPosition);
				}
				stream.close();
			}
		} catch (Exception e) {
			Log.i("onlineErr1", "getMaterialNameList" + e.getMessage());
		}
		return myPositions;
	}

	/**
	 * Maps each element's Id and CategoryName into a CategoryName. Returns null on a non-200
	 * status and the items read so far on an exception.
	 */
	public static List<CategoryName> getCategoryNameList() {
		List<CategoryName> myCategories = new ArrayList<CategoryName>();
		try {
			String connection = mainUrl + GetCategoryNameList;
			URL url = new URL(defaultProtocol, defaultIp, defaultPort,
					connection);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			if (conn.getResponseCode() != 200) {
				Log.i(TAG, "Couldn't open connection in getCategoryNameList()");
				myCategories = null;
			} else {
				InputStream stream = conn.getInputStream();
				String jsontext = convertInputStreamToString(stream);
				JSONArray Objects = new JSONArray(jsontext);
				for (int i = 0; i < Objects.length(); i++) {
					CategoryName myCategory = new CategoryName();
					myCategory.setId(Objects.getJSONObject(i)
							.getInt("Id"));
					myCategory.setCategoryName(Objects.getJSONObject(i)
							.getString("CategoryName"));
					myCategories.add(myCategory);
				}
				stream.close();
			}
		} catch (Exception e) {
			Log.i("onlineErr1", "getCategoryNameList" + e.getMessage());
		}
		return myCategories;
	}

    /**
     * Same pattern for the course-name list, reading Id and CourseName from each element.
     */
    public static List<CourseName> GetCourseNameList() {
        List<CourseName> myCourses = new ArrayList<CourseName>();
        try {
            String connection = mainUrl + GetCourseNameList;
            URL url = new URL(defaultProtocol, defaultIp, defaultPort, connection);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            if (conn.getResponseCode() != 200) {
                Log.i(TAG, "Couldn't open connection in GetCourseNameList()");
                myCourses = null;
            } else {
                InputStream stream = conn.getInputStream();
                String jsontext = convertInputStreamToString(stream);
                JSONArray Objects = new JSONArray(jsontext);
                for (int i = 0; i < Objects.length(); i++) {
                    CourseName myCourse = new CourseName();
                    myCourse.setId(Objects.getJSONObject(i).getInt("Id"));
                    myCourse.setCourseName(Objects.getJSONObject(i).getString("CourseName"));
                    myCourses.add(myCourse);
                }
                stream.close();
            }
        } catch (Exception e) {
            Log.i("onlineErr1", "getCategoryNameList" + e.getMessage());
        }
        return myCourses;
    }
	
	/**
	 * Same pattern for the location-name list, reading Id and LocationName from each element.
	 */
	public static List<LocationName> getLocationNameList() {
		List<LocationName> myLocs = new ArrayList<LocationName>();
		try {
			String connection = mainUrl + GetLocationNameList;
			URL url = new URL(defaultProtocol, defaultIp, defaultPort,
					connection);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			if (conn.getResponseCode() != 200) {
				Log.i(TAG, "Couldn't open connection in getLocationNameList()");
				myLocs = null;
			} else {
				InputStream stream = conn.getInputStream();
				String jsontext = convertInputStreamToString(stream);
				JSONArray Objects = new JSONArray(jsontext);
				for (int i = 0; i < Objects.length(); i++) {
					LocationName myLoc = new LocationName();
					myLoc.setId(Objects.getJSONObject(i)
							.getInt("Id"));
					myLoc.setLocationName(Objects.getJSONObject(i)
							.getString("LocationName"));
					myLocs.add(myLoc);
				}
				stream.close();
			}
		} catch (Exception e) {
			Log.i("onlineErr1", "getCategoryNameList" + e.getMessage());
		}
		return myLocs;
	}

    /**
     * Requests the materials of one product, with productId in the query string, and reads Id,
     * PositionName, PosNameId and Description. Description is copied without the "null" mapping
     * used in getSpecProduct, so a JSON null arrives here as the text "null".
     */
    public static List<Material> GetMaterialListById(int productId) {
        List<Material> materialList = new ArrayList<Material>();
        try {
            String connection = mainUrl + "/MaterialService/GetMaterialListById?productId=" + productId;
            URL url = new URL(defaultProtocol, defaultIp, defaultPort, connection);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            if (conn.getResponseCode() != 200) {
                Log.i(TAG, "Couldn't open connection in GetMaterialListById()");
                materialList = null;
            } else {
                InputStream stream = conn.getInputStream();
                String jsontext = convertInputStreamToString(stream);
                JSONArray Objects = new JSONArray(jsontext);
                for (int i = 0; i < Objects.length(); i++) {
                    Material material = new Material();
                    material.setId(Objects.getJSONObject(i).getInt("Id"));
                    material.setPositionName(Objects.getJSONObject(i).getString("PositionName"));
                    material.setPosNameId(Objects.getJSONObject(i).getInt("PosNameId"));
                    material.setDescription(Objects.getJSONObject(i).getString("Description"));
                    materialList.add(material);
                }
                stream.close();
            }
        } catch (Exception e) {
            Log.i("onlineErr1", "getCategoryNameList" + e.getMessage());
        }
        return materialList;
    }


   /**
    * Pages a user's notifications with lastPosnotify as start and totalFetch as count; with
    * lastPosnotify at 10, the query ends start=10&count=5. Each field sits in its own try, so a
    * missing key leaves only that field unset and the item is still added.
    */
   public static  List<notification> getNotifyById(int userId) {
        List<notification> notifyList = new ArrayList<notification>();
        try {
            // This path is written out in full instead of being built from mainUrl.
            String connection = "/api/NotificationService/GetNotificationListById?userId=" + (userId) + "&start=" + lastPosnotify + "&count=" + totalFetch;
            URL url = new URL(defaultProtocol, defaultIp, defaultPort, connection);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            if (conn.getResponseCode() != 200) {
                Log.i(TAG, "Couldn't open connection in getLocationNameList()");
                notifyList = null;
            } else {
                InputStream stream = conn.getInputStream();
                String jsontext = convertInputStreamToString(stream);
                JSONArray Objects = new JSONArray(jsontext);
                for (int i = 0; i < Objects.length(); i++) {
                    notification myNotify = new notification();
                    try {
                        myNotify.set_ID(Objects.getJSONObject(i).getInt("Id"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "Id" + e.getMessage());
                    }
                    try {
                        myNotify.set_NotifyType(Objects.getJSONObject(i).getInt("NotifyType"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "NotifyType" + e.getMessage());
                    }

                    try {
                        myNotify.set_ProductId(Objects.getJSONObject(i).getInt("ProductId"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "ProductId" + e.getMessage());
                    }

                    try {
                        myNotify.set_productName((Objects.getJSONObject(i).getString("PerTitle")));
                    } catch (Exception e) {
                        Log.i("onlineErr", "PerTitle" + e.getMessage());
                    }

                    try {
                        myNotify.set_date(Objects.getJSONObject(i).getString("Date"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "Date" + e.getMessage());
                    }
                    try {
                        myNotify.set_IsViewd(Objects.getJSONObject(i).getBoolean("IsViewd"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "IsViewd" + e.getMessage());
                    }
                    try {
                        myNotify.set_ProfilePic(Objects.getJSONObject(i).getString("MainPic"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "MainPic" + e.getMessage());
                    }
				
			
            try {
				myNotify.set_IsViewd(Objects.getJSONObject(i).getBoolean("IsViewd"));
			} catch (Exception e) {
				Log.i("onlineErr","IsViewd"+e.getMessage());
			}
			notifyList.add(myNotify);
            }
                // The counter moves by the requested page size, not by the number of items
                // returned, so a short last page still moves it by totalFetch. It stays unchanged
                // when the status is not 200 or when parsing the array fails.
                lastPosnotify = lastPosnotify + totalFetch;
                stream.close();

            }

        } catch (Exception e) {
            Log.i("onlineErr1", "getNotifyById" + e.getMessage());
        }

        return notifyList;
    }

    /**
     * Pages a product's comments from lastPosComment and fills each RateComment field in its own
     * try. When retry is true, any exception outside those guards repeats the whole request once;
     * the repeat runs with retry false, so at most two attempts are made, and its result replaces
     * the partly filled list.
     */
    public static List<RateComment> getCommentById(int productId, boolean retry) {
        List<RateComment> rateList = new ArrayList<RateComment>();
        try {

            String connection = "/api/commentservice/GetCommentListById?productId=" + productId + "&start=" + lastPosComment + "&count=" + totalFetch;
            URL url = new URL(defaultProtocol, defaultIp, defaultPort, connection);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            if (conn.getResponseCode() != 200) {
                Log.i(TAG, "Couldn't open connection in getLocationNameList()");
                rateList = null;
            } else {

                InputStream stream = conn.getInputStream();


                String jsontext = convertInputStreamToString(stream);
                JSONArray Objects = new JSONArray(jsontext);
                for (int i = 0; i < Objects.length(); i++) {
                    RateComment myRate = new RateComment();

                    try {
                        myRate.set_profileId(Objects.getJSONObject(i).getInt("UserId"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "UserId" + e.getMessage());
                    }
                    try {
                        myRate.set_nickName(Objects.getJSONObject(i).getString("NickName"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "NickName" + e.getMessage());
                    }
                    try {
                        myRate.set_comment(Objects.getJSONObject(i).getString("Comment"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "Comment" + e.getMessage());
                    }
                    try {
                        myRate.set_commentId(Objects.getJSONObject(i).getInt("Id"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "Id" + e.getMessage());
                    }
                    try {
                        // A JSON null picture becomes the empty string rather than the text
                        // "null". Other comment fields are copied as they arrive.
                        myRate.set_ProfilePic((Objects.getJSONObject(i).getString("PicUrl").equals("null") ? ""
                                : Objects.getJSONObject(i).getString("PicUrl")));
                    } catch (Exception e) {
                        Log.i("onlineErr", "PicUrl" + e.getMessage());
                    }
                    try {
                        myRate.set_date(Objects.getJSONObject(i).getString("Date"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "Date" + e.getMessage());
                    }
                    rateList.add(myRate);

                }
                // Moved only after the whole page has been read. A failed first attempt leaves it
                // unchanged, so the retry asks for the same start.
                lastPosComment = lastPosComment + totalFetch;
                stream.close();
            }
        } catch (Exception e) {
            if (retry) rateList = getCommentById(productId, false);
        }
        return rateList;
    }

    /**
     * Lists products similar to productId, reading Id and PerTitle. A non-200 status gives null;
     * an exception keeps the items read so far.
     */
    public static List<Similar> GetSimilarListById(int productId) {
        List<Similar> similarList = new ArrayList<Similar>();
        try {
            String connection = mainUrl + "/SimilarService/GetSimilarListById?productId=" + productId;
            URL url = new URL(defaultProtocol, defaultIp, defaultPort, connection);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            if (conn.getResponseCode() != 200) {
                Log.i(TAG, "Couldn't open connection in getLocationNameList()");
                similarList = null;
            } else {
                InputStream stream = conn.getInputStream();
                String jsontext = convertInputStreamToString(stream);
                JSONArray Objects = new JSONArray(jsontext);
                for (int i = 0; i < Objects.length(); i++) {
                    Similar similar = new Similar();
                    similar.setId(Objects.getJSONObject(i).getInt("Id"));
                    similar.setProductTitle(Objects.getJSONObject(i).getString("PerTitle"));
                    similarList.add(similar);
                }
                stream.close();
            }
        } catch (Exception e) {
            Log.i("onlineErr1", "GetSimilarListById " + e.getMessage());
        }
        return similarList;
    }

    /**
     * Lists the courses linked to productId. Each Course keeps both its own Id and the CourseId it
     * refers to.
     */
    public static List<Course> GetCourseListById(int productId) {
        List<Course> courseList = new ArrayList<Course>();
        try {
            String connection = mainUrl + "/CourseService/GetCourseListById?productId=" + productId;

            URL url = new URL(defaultProtocol, defaultIp, defaultPort, connection);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            if (conn.getResponseCode() != 200) {

                Log.i(TAG, "Couldn't open connection in getLocationNameList()");

                courseList = null;

            } else {

                InputStream stream = conn.getInputStream();

                String jsontext = convertInputStreamToString(stream);

                JSONArray Objects = new JSONArray(jsontext);

                for (int i = 0; i < Objects.length(); i++) {

                    Course course = new Course();
                    course.setId(Objects.getJSONObject(i).getInt("Id"));
                    course.setCourseName(Objects.getJSONObject(i).getString("CourseName"));
                    course.setCourseId(Objects.getJSONObject(i).getInt("CourseId"));
                    courseList.add(course);

                }
                stream.close();
            }
        } catch (Exception e) {
            Log.i("onlineErr1", "GetCourseListById " + e.getMessage());
        }
        return courseList;
    }


/**
 * Returns the product image named Name, checking utility's file cache under the bare name before
 * downloading /images/{Name}.jpg. A downloaded bitmap is written back under the same key, so a
 * second call for that name does no network work. Only URL and I/O failures are caught, and they
 * yield null; other runtime exceptions reach the caller.
 */
public
    static Bitmap loadListBitmap(String Name) {
        Bitmap newBitmap = null;
        String connection = GetImages_url + Name + picFormat;
        try {

        	// A cache hit returns before any network access, so a cached image is used for as long
        	// as its cache entry exists.
        	newBitmap=utility.loadFromCacheFile(Name);
        if (newBitmap!=null) return newBitmap;

            URL newurl = new URL(defaultProtocol, defaultIp, defaultPort, connection);
            InputStream in = newurl.openConnection().getInputStream();
            newBitmap = BitmapFactory.decodeStream(in);
            in.close();
       // Stores whatever decodeStream produced; BitmapFactory returns null for data it cannot
       // decode.
       utility.saveToCacheFile(newBitmap, Name);

        } catch (MalformedURLException e) {
            Log.i("onlineErr1", "loadListBitmap " + e.getMessage());
        } catch (IOException e) {
            Log.i("onlineErr1", "loadListBitmap " + e.getMessage());
        }
        return newBitmap;
    }


    /**
     * Same cache-then-download behaviour as loadListBitmap, using a null check instead of an early
     * return. Both methods build the same cache key and URL from a name, so they share cache
     * entries.
     */
    public static Bitmap getBitmap_product(String Name) {
        Bitmap newBitmap = null;
        String connection = GetImages_url + Name + picFormat;
        try {
            newBitmap=utility.loadFromCacheFile(Name);
              if (newBitmap==null){
            URL newurl = new URL(defaultProtocol, defaultIp, defaultPort, connection);
            InputStream in = newurl.openConnection().getInputStream();
            newBitmap = BitmapFactory.decodeStream(in);
            in.close();
               utility.saveToCacheFile(newBitmap, Name);
             }
        } catch (MalformedURLException e) {
            Log.i("onlineErr1", "loadplace_bitmap" + e.getMessage());
        } catch (IOException e) {
            Log.i("onlineErr1", "loadplace_bitmap" + e.getMessage());
        }
        return newBitmap;
    }

/**
 * Loads a user picture from /UserImages/{PicName}.jpg and caches it under the bare name. The
 * product loaders use the same key form, so a user picture and a product image with the same name
 * resolve to one cache entry.
 */
public
    static Bitmap loaduser_Pic(String PicName) {
        Bitmap newBitmap = null;
        String connection = GetUserImages_url + PicName + picFormat;
        try {
       newBitmap = utility.loadFromCacheFile(PicName);
          if (newBitmap!=null)return newBitmap;

            URL newurl = new URL(defaultProtocol, defaultIp, defaultPort, connection);
            InputStream in = newurl.openConnection().getInputStream();
            newBitmap = BitmapFactory.decodeStream(in);
            in.close();
                utility.saveToCacheFile(newBitmap, PicName);
        } catch (MalformedURLException e) {
            Log.i("onlineErr1", "loaduser_Pic" + e.getMessage());
        } catch (IOException e) {
            Log.i("onlineErr1", "loaduser_Pic IOException" + e.getMessage());
        }
        return newBitmap;
    }


/**
 * Thumbnails carry a "t" prefix both remotely and in the cache. Name "42" requests
 * /thumbimages/t42.jpg and is cached as "t42", which keeps it apart from the full image cached as
 * "42".
 */
public static Bitmap loadThumbnail(String Name){
	String thumbName = "t" + Name;
	String connection = GetThumb_Url + thumbName + picFormat;
	Bitmap newBitmap = null;
	try {
		  newBitmap=utility.loadFromCacheFile(thumbName);
		  if (newBitmap!=null) return newBitmap;
	    URL newurl = new URL(defaultProtocol,defaultIp,defaultPort, connection);
	    InputStream in = newurl.openConnection().getInputStream();
	    newBitmap = BitmapFactory.decodeStream(in);
	    in.close();
		utility.saveToCacheFile(newBitmap, thumbName);
	} catch (MalformedURLException e) {
		Log.i("onlineErr1", "loadThumbnail " + e.getMessage());
	} catch (IOException e) {
		Log.i("onlineErr1", "loadThumbnail " + e.getMessage());
	}
	return newBitmap;
}




/**
 * Lists the picture names of a product by appending productId to getPictureListUrl; for example, 7
 * gives /api/PictureService/GetPictureListById?productId=7. A non-200 status gives null; an
 * exception keeps the items read so far.
 */
public static List<Picture> GetpictureListById(int productId) {
    List<Picture> myPictureNameList = new ArrayList<Picture>();
    try {
        String connection = mainUrl + getPictureListUrl + productId;
        URL url = new URL(defaultProtocol, defaultIp, defaultPort,connection);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        if (conn.getResponseCode() != 200) {
            Log.i(TAG, "Couldn't open connection in GetCourseNameList()");
            myPictureNameList = null;
        } else {
            InputStream stream = conn.getInputStream();
            String jsontext = convertInputStreamToString(stream);
            JSONArray Objects = new JSONArray(jsontext);
            for (int i = 0; i < Objects.length(); i++) {
                Picture myPicture = new Picture();
                myPicture.setId(Objects.getJSONObject(i).getInt("Id"));
                myPicture.setPictureName(Objects.getJSONObject(i).getString("PictureName"));
                myPictureNameList.add(myPicture);
            }
            stream.close();
        }
    } catch (Exception e) {
        Log.i("onlineErr1", "GetpictureListById " + e.getMessage());
    }
    return myPictureNameList;
 }

	/**
	 * Posts the comment as a UTF-8 form with profileId, productId and comment fields and returns
	 * the reply body as text. The literal "fail" is returned when the entity has no content stream
	 * or when any exception occurs. A ClientProtocolException is dropped without a log entry.
	 */
	public static String sendRateComment(int profileId, int productId,
			String rateCommentStr) {
		InputStream responseStream = null;
		String response = "";
		HttpClient httpClient = new DefaultHttpClient();

		String postURL = defaultProtocol + "://" + defaultIp + ":" + defaultPort
				+ "/api/CommentService/AddComment";

		HttpPost myPost = new HttpPost(postURL);

		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
			nameValuePairs.add(new BasicNameValuePair("profileId", String
					.valueOf(profileId)));
			nameValuePairs.add(new BasicNameValuePair("productId", String
					.valueOf(productId)));
			nameValuePairs.add(new BasicNameValuePair("comment",
					rateCommentStr));

			// UrlEncodedFormEntity with UTF-8 percent-encodes the comment, so non-ASCII text
			// reaches the server intact.
			myPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse response1 = httpClient.execute(myPost);

			// A reply without an entity makes getEntity return null, and the call throws here;
			// that path ends in "fail".
			responseStream = response1.getEntity().getContent();

			if (responseStream != null) {
				response = convertInputStreamToString(responseStream);
				return response;

			} else {
				response = "fail";
				return response;

			}

		} catch (ClientProtocolException e) {
		} catch (Exception e) {
			Log.i("onlineErr1", e.getMessage());
		}

		response = "fail";
		return response;

	}

	/**
	 * Lists the categories attached to productId, copying Id, CategoryName and CatNameId. Returns
	 * null on a non-200 status and the items read so far on an exception.
	 */
	public static List<Category> GetCategoryListById(int productId) {
		List<Category> categoryList = new ArrayList<Category>();
		try {
			String connection = mainUrl
					+ "/CategoryService/GetCategoryListById?productId="
					+ productId;
			URL url = new URL(defaultProtocol, defaultIp, defaultPort,
					connection);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			if (conn.getResponseCode() != 200) {
				Log.i(TAG, "Couldn't open connection in getLocationNameList()");
				categoryList = null;
			} else {
				InputStream stream = conn.getInputStream();
				String jsontext = convertInputStreamToString(stream);
				JSONArray Objects = new JSONArray(jsontext);
				for (int i = 0; i < Objects.length(); i++) {
					Category category = new Category();
					category.setId(Objects.getJSONObject(i).getInt(
							"Id"));
					category.setCategoryName(Objects
							.getJSONObject(i).getString("CategoryName"));
					category.setCatNameId(Objects.getJSONObject(i)
							.getInt("CatNameId"));
					categoryList.add(category);
				}
				stream.close();
			}
		} catch (Exception e) {
			Log.i("onlineErr1", "GetCategoryListById " + e.getMessage());
		}
		return categoryList;
	}

	/**
	 * Lists the locations attached to productId, copying Id, LocationName and LocNameId. Failures
	 * are handled as in GetCategoryListById.
	 */
	public static List<LocationProduct> GetLocationListById(int productId) {
		List<LocationProduct> locationList = new ArrayList<LocationProduct>();
		try {
			String connection = mainUrl
					+ "/LocationService/GetLocationListById?productId="
					+ productId;
			URL url = new URL(defaultProtocol, defaultIp, defaultPort,	connection);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			if (conn.getResponseCode() != 200) {
				Log.i(TAG, "Couldn't open connection in GetLocationListById()");
				locationList = null;
			} else {

				InputStream stream = conn.getInputStream();
				String jsontext = convertInputStreamToString(stream);
				JSONArray Objects = new JSONArray(jsontext);
				for (int i = 0; i < Objects.length(); i++) {
					LocationProduct location = new LocationProduct();
					location.setId(Objects.getJSONObject(i).getInt("Id"));
					location.setLocationName(Objects.getJSONObject(i).getString("LocationName"));
					location.setLocNameId(Objects.getJSONObject(i).getInt("LocNameId"));
					locationList.add(location);
				}
				stream.close();
			}
		} catch (Exception e) {
			Log.i("onlineErr1", "add" + e.getMessage());
		}
		return locationList;
	}

    /**
     * Builds the most-liked search for the app owner from userId, an optional name, the selected
     * category ids and paging, and returns one placeInfo per reply element. Location mode is
     * chosen when both currentx and CurrentY are non-zero and asks for 10 items; otherwise the
     * request asks for totalFetch. Either way lastPosPopular is the start, and it later grows by
     * the same amount. An exception triggers one repeat of the whole call when retry is true.
     */
    public static List<placeInfo> getPopularProduct(String Namesearch, ArrayList<Integer> locations2, boolean totalView, boolean date, int count, double currentx, double CurrentY, Boolean retry) {
        List<placeInfo> myProducts = new ArrayList<placeInfo>();
        try {
            String connection = mainUrl + productserviceUrl + "/SearchMostLikedById";
            // utility.ownerApp must be set before the call. If it is null, the exception lands in
            // the outer catch and the retry path runs.
            connection = connection + "?userId=" + utility.ownerApp.get_ProfileId();
            try {
                // An empty name makes charAt(0) throw, and a null name throws too, so both fall
                // into the catch and send an empty name parameter. A non-empty name is URL-encoded
                // with the platform default charset.
                if (Namesearch.charAt(0) != 0) {
                    byte[] bytes = Namesearch.getBytes();
                    String newNameStr = new String(bytes, "UTF-8");
                    connection = connection + "&name=" + URLEncoder.encode(Namesearch);
                }
            } catch (Exception e) {
                connection = connection + "&name=";
            }
            String tempStr = "";
            if (locations2.size() > 0) {
                for (int i = 0; i < locations2.size(); i++)
                    tempStr = "&categories[]=" + String.valueOf(locations2.get(i)) + tempStr;
                connection = connection + tempStr;
            }
            // The coordinates only choose the page size here; they are not sent. A position
            // exactly on latitude or longitude 0 is treated as having no position.
            if (currentx != 0 && CurrentY != 0)
                connection = connection + "&totalView=" + totalView + "&date=" + date + "&Start=" + lastPosPopular + "&Count=" + 10;
            else
                connection = connection + "&totalView=" + totalView + "&date=" + date + "&Start=" + lastPosPopular + "&Count=" + totalFetch;

            URL url = new URL(defaultProtocol, defaultIp, defaultPort, connection);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // A read that stalls for 60 seconds throws, which leads to the single retry below. The
            // "connection: close" header asks the server not to keep the socket open.
            conn.setReadTimeout(60 * 1000);
            conn.setRequestProperty("connection", "close");
            int code = conn.getResponseCode();
            if (code != 200) {
                Log.i(TAG, "Couldn't open connection in getSearchedProduct()");
                myProducts = null;
            } else {
                InputStream stream = conn.getInputStream();
                String jsontext = convertInputStreamToString(stream);
                JSONArray Objects = new JSONArray(jsontext);
                for (int i = 0; i < Objects.length(); i++) {
                    placeInfo myProduct = new placeInfo();
                    // Per-field guards let an item with a missing key still be added, with that
                    // field left unset.
                    try {
                        myProduct.setId(Objects.getJSONObject(i).getInt("Id"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "Id " + e.getMessage());
                    }
                    try {
                        myProduct.setPerTitle(Objects.getJSONObject(i).getString("PerTitle"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "PerTitle " + e.getMessage());
                    }
                    try {
                        myProduct.setMainPic(Objects.getJSONObject(i).getString("MainPic"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "MainPic " + e.getMessage());
                    }

                    try {
                        myProduct.setDescription(Objects.getJSONObject(i).getString("Description").equals("null") ? "" : Objects.getJSONObject(i).getString("Description"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "Description " + e.getMessage());
                    }
                    try {
                        myProduct.setPosX(Objects.getJSONObject(i).getDouble("PosX"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "PosX " + e.getMessage());
                    }
                    try {
                        myProduct.setPosY(Objects.getJSONObject(i).getDouble("PosY"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "PosY " + e.getMessage());
                    }
                    myProducts.add(myProduct);
                }
                stream.close();
                // The step matches the count requested above: 10 in location mode, totalFetch
                // otherwise.
                if (currentx != 0 && CurrentY != 0) lastPosPopular = lastPosPopular + 10;
                else lastPosPopular = lastPosPopular + totalFetch;

            }
        } catch (Exception e) {
            if (retry) myProducts = getPopularProduct(Namesearch, locations2, totalView, date, count, currentx, CurrentY, false);
        }
        return myProducts;
    }

    /**
     * Pages the suggestions for a tag from lastPosSuggestion, totalFetchSuggest at a time. For
     * example, tag "sea" with the counter at 4 asks for tag=sea&start=4&count=2. The tag is
     * URL-encoded, so a space becomes "+".
     */
    public static List<suggestion> getListSuggestion(String tagname, Boolean retry) {
        List<suggestion> mySuggestions = new ArrayList<suggestion>();
        try {
            byte[] bytes = tagname.getBytes();
            String newNameStr = new String(bytes, "UTF-8");
            String connection = "/api/SuggestionService/GetSuggestions?tag=" + URLEncoder.encode(newNameStr) + "&start=" + lastPosSuggestion + "&count=" + totalFetchSuggest;
            URL url = new URL(defaultProtocol, defaultIp, defaultPort, connection);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(60 * 1000);
            conn.setRequestProperty("connection", "close");
            int code = conn.getResponseCode();
            if (code != 200) {
                Log.i(TAG, "Couldn't open connection in getSearchedProduct()");
                mySuggestions = null;
            } else {
                InputStream stream = conn.getInputStream();
                String jsontext = convertInputStreamToString(stream);

                JSONArray Objects = new JSONArray(jsontext);
                for (int i = 0; i < Objects.length(); i++) {
                    suggestion mySuggestion = new suggestion();
                    try {
                        mySuggestion.set_id(Objects.getJSONObject(i).getInt("Id"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "Id " + e.getMessage());
                    }
                    try {
                        mySuggestion.set_userId(Objects.getJSONObject(i).getInt("UserId"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "UserId " + e.getMessage());
                    }
                    try {
                        mySuggestion.set_txt(Objects.getJSONObject(i).getString("SuggestText"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "SuggestText " + e.getMessage());
                    }

                    try {
                        mySuggestion.set_userNickname((Objects.getJSONObject(i).getString("NickName")));
                    } catch (Exception e) {
                        Log.i("onlineErr", "NickName " + e.getMessage());
                    }
                    try {
                        mySuggestion.set_date(Objects.getJSONObject(i).getString("Date"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "userpicname " + e.getMessage());
                    }
                    try {
                        mySuggestion.set_userpicname((Objects.getJSONObject(i).getString("PicUrl")));
                    } catch (Exception e) {
                        Log.i("onlineErr", "userpicname " + e.getMessage());
                    }
                    try {
                        mySuggestion.set_picname(Objects.getJSONObject(i).getString("Picture"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "Picture " + e.getMessage());
                    }
                    mySuggestions.add(mySuggestion);
                }
                stream.close();
                // This counter is shared with getPopularSuggestion and getListSuggestionbyId.
                // Switching between them without setting it back continues from wherever the last
                // call stopped.
                lastPosSuggestion = lastPosSuggestion + totalFetchSuggest;
            }
        } catch (Exception e) {
            // One retry on any exception, as in getCommentById; the repeat cannot retry again.
            if (retry) mySuggestions = getListSuggestion(tagname, false);
        }
        return mySuggestions;
    }

    /**
     * Same mapping as getListSuggestion, for the suggestions of Userid requested with MyuserId
     * alongside. It asks for totalFetch items and moves lastPosSuggestion by totalFetch, so with
     * totalFetch at 5 one call moves the shared counter by 5 rather than 2.
     */
    public static List<suggestion> getListSuggestionbyId(String tagname,int MyuserId, int Userid, Boolean retry) {
        List<suggestion> mySuggestions = new ArrayList<suggestion>();
        try {
            byte[] bytes = tagname.getBytes();
            String newNameStr = new String(bytes, "UTF-8");
            String connection = "/api/SuggestionService/GetSuggestionsByUserId?myUserId=" + String.valueOf(MyuserId) +"&UserId="+String.valueOf(Userid)+ "&tag=" + URLEncoder.encode(newNameStr) + "&start=" + lastPosSuggestion + "&count=" + totalFetch;
            URL url = new URL(defaultProtocol, defaultIp, defaultPort, connection);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(60 * 1000);
            conn.setRequestProperty("connection", "close");
            int code = conn.getResponseCode();
            if (code != 200) {
                Log.i(TAG, "Couldn't open connection in getSearchedProduct()");
                mySuggestions = null;
            } else {
                InputStream stream = conn.getInputStream();
                String jsontext = convertInputStreamToString(stream);

                JSONArray Objects = new JSONArray(jsontext);
                for (int i = 0; i < Objects.length(); i++) {
                    suggestion mySuggestion = new suggestion();
                    try {
                        mySuggestion.set_id(Objects.getJSONObject(i).getInt("Id"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "Id " + e.getMessage());
                    }
                    try {
                        mySuggestion.set_userId(Objects.getJSONObject(i).getInt("UserId"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "UserId " + e.getMessage());
                    }
                    try {
                        mySuggestion.set_txt(Objects.getJSONObject(i).getString("SuggestText"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "SuggestText " + e.getMessage());
                    }

                    try {
                        mySuggestion.set_userNickname((Objects.getJSONObject(i).getString("NickName")));
                    } catch (Exception e) {
                        Log.i("onlineErr", "NickName " + e.getMessage());
                    }
                    try {
                        mySuggestion.set_date(Objects.getJSONObject(i).getString("Date"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "userpicname " + e.getMessage());
                    }
                    try {
                        mySuggestion.set_userpicname((Objects.getJSONObject(i).getString("PicUrl")));
                    } catch (Exception e) {
                        Log.i("onlineErr", "userpicname " + e.getMessage());
                    }
                    try {
                        mySuggestion.set_picname(Objects.getJSONObject(i).getString("Picture"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "Picture " + e.getMessage());
                    }
                    mySuggestions.add(mySuggestion);
                }
                stream.close();
                lastPosSuggestion = lastPosSuggestion + totalFetch;
            }
        } catch (Exception e) {
            if (retry) mySuggestions = getListSuggestionbyId(tagname,MyuserId,Userid, false);
        }
        return mySuggestions;
    }

    /**
     * Most-liked variant with the same paging as getListSuggestion: count totalFetchSuggest and
     * the shared lastPosSuggestion. It also has the same single retry.
     */
    public static List<suggestion> getPopularSuggestion(String tagname, Boolean retry) {
        List<suggestion> mySuggestions = new ArrayList<suggestion>();
        try {
            byte[] bytes = tagname.getBytes();
            String newNameStr = new String(bytes, "UTF-8");
            String connection = "/api/SuggestionService/GetMostLikedSuggestions?tag=" + URLEncoder.encode(newNameStr) + "&start=" + lastPosSuggestion + "&count=" + totalFetchSuggest;
            URL url = new URL(defaultProtocol, defaultIp, defaultPort, connection);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(60 * 1000);
            conn.setRequestProperty("connection", "close");
            int code = conn.getResponseCode();
            if (code != 200) {
                Log.i(TAG, "Couldn't open connection in getSearchedProduct()");
                mySuggestions = null;
            } else {
                InputStream stream = conn.getInputStream();
                String jsontext = convertInputStreamToString(stream);

                JSONArray Objects = new JSONArray(jsontext);
                for (int i = 0; i < Objects.length(); i++) {
                    suggestion mySuggestion = new suggestion();
                    try {
                        mySuggestion.set_id(Objects.getJSONObject(i).getInt("Id"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "Id " + e.getMessage());
                    }
                    try {
                        mySuggestion.set_userId(Objects.getJSONObject(i).getInt("UserId"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "UserId " + e.getMessage());
                    }
                    try {
                        mySuggestion.set_txt(Objects.getJSONObject(i).getString("SuggestText"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "SuggestText " + e.getMessage());
                    }

                    try {
                        mySuggestion.set_userNickname((Objects.getJSONObject(i).getString("NickName")));
                    } catch (Exception e) {
                        Log.i("onlineErr", "NickName " + e.getMessage());
                    }
                    try {
                        mySuggestion.set_date(Objects.getJSONObject(i).getString("Date"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "userpicname " + e.getMessage());
                    }
                    try {
                        mySuggestion.set_userpicname((Objects.getJSONObject(i).getString("PicUrl")));
                    } catch (Exception e) {
                        Log.i("onlineErr", "userpicname " + e.getMessage());
                    }
                    try {
                        mySuggestion.set_picname(Objects.getJSONObject(i).getString("Picture"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "Picture " + e.getMessage());
                    }
                    mySuggestions.add(mySuggestion);
                }
                stream.close();
                lastPosSuggestion = lastPosSuggestion + totalFetchSuggest;
            }
        } catch (Exception e) {
            if (retry) mySuggestions = getPopularSuggestion(tagname, false);
        }
        return mySuggestions;
    }


    /**
     * Built like getPopularProduct but against SearchPlaceById, and it pages with two counters.
     * Nearby mode, where both coordinates are non-zero, uses lastPosnearPlace with pages of 10;
     * otherwise lastPosProduct with totalFetch. Each mode resumes from its own offset. After two
     * nearby pages and one plain page, the next nearby call starts at 20 and, with totalFetch at
     * 5, the next plain call starts at 5.
     */
    public static List<placeInfo> getSearchedProduct(String Namesearch, ArrayList<Integer> locations2, boolean totalView, boolean date, int count, double currentx, double CurrentY, Boolean retry) {
        List<placeInfo> myProducts = new ArrayList<placeInfo>();
        try {
            String connection = mainUrl + productserviceUrl + "/SearchPlaceById";
            connection = connection + "?userId=" + utility.ownerApp.get_ProfileId();
            try {
                // An empty or null name falls into the catch and sends an empty name, as in
                // getPopularProduct.
                if (Namesearch.charAt(0) != 0) {

                    byte[] bytes = Namesearch.getBytes();
                    String newNameStr = new String(bytes, "UTF-8");

                    connection = connection + "&name=" + URLEncoder.encode(Namesearch);
                }
            } catch (Exception e) {
                connection = connection + "&name=";
            }
            String tempStr = "";
            if (locations2.size() > 0) {
                for (int i = 0; i < locations2.size(); i++)
                    tempStr = "&categories[]=" + String.valueOf(locations2.get(i)) + tempStr;
                connection = connection + tempStr;
            }
            if (currentx != 0 && CurrentY != 0)
                connection = connection + "&totalView=" + totalView + "&date=" + date + "&Start=" + lastPosnearPlace + "&Count=" + 10;
            else
                connection = connection + "&totalView=" + totalView + "&date=" + date + "&Start=" + lastPosProduct + "&Count=" + totalFetch;

            URL url = new URL(defaultProtocol, defaultIp, defaultPort, connection);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(60 * 1000);
            conn.setRequestProperty("connection", "close");
            int code = conn.getResponseCode();
            if (code != 200) {
                Log.i(TAG, "Couldn't open connection in getSearchedProduct()");
                myProducts = null;
            } else {
                InputStream stream = conn.getInputStream();
                String jsontext = convertInputStreamToString(stream);

                JSONArray Objects = new JSONArray(jsontext);
                for (int i = 0; i < Objects.length(); i++) {
                    placeInfo myProduct = new placeInfo();
                    try {
                        myProduct.setId(Objects.getJSONObject(i).getInt("Id"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "Id " + e.getMessage());
                    }
                    try {
                        myProduct.setPerTitle(Objects.getJSONObject(i).getString("PerTitle"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "PerTitle " + e.getMessage());
                    }
                    try {
                        myProduct.setMainPic(Objects.getJSONObject(i).getString("MainPic"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "MainPic " + e.getMessage());
                    }

                    try {
                        myProduct.setDescription(Objects.getJSONObject(i).getString("Description").equals("null") ? "" : Objects.getJSONObject(i).getString("Description"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "Description " + e.getMessage());
                    }
                    try {
                        myProduct.setPosX(Objects.getJSONObject(i).getDouble("PosX"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "PosX " + e.getMessage());
                    }
                    try {
                        myProduct.setPosY(Objects.getJSONObject(i).getDouble("PosY"));
                    } catch (Exception e) {
                        Log.i("onlineErr", "PosY " + e.getMessage());
                    }
                    myProducts.add(myProduct);
                }
                stream.close();
                // Only the counter of the mode used for this request moves; the other keeps its
                // position.
                if (currentx != 0 && CurrentY != 0) lastPosnearPlace = lastPosnearPlace + 10;
                else lastPosProduct = lastPosProduct + totalFetch;

            }
        } catch (Exception e) {
            if (retry) myProducts = getSearchedProduct(Namesearch, locations2, totalView, date, count, currentx, CurrentY, false);
        }
        return myProducts;
    }

	/**
	 * Reads one user profile from the first element of the reply array. Each field sits in its own
	 * try, so a missing key leaves that field at the object's default. A non-200 status, or an
	 * exception outside the guards such as an empty array, returns null.
	 */
	public static profileUserInf GetProfile_byID(int profileId) {
		profileUserInf myProfileUser = new profileUserInf();
		try {
			// UserId travels as a query parameter; profileId 9 gives
			// /api/UserService/GetUserProfile?UserId=9.
			String connection = mainUrl + getProfileUrl + "?UserId=" + profileId;
			URL url = new URL(defaultProtocol, defaultIp, defaultPort,
					connection);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			if (conn.getResponseCode() != 200) {

				Log.i(TAG, "Couldn't open connection in getFilterCount()");
				myProfileUser = null;

			} else {
				InputStream stream = conn.getInputStream();
				String jsontext = convertInputStreamToString(stream);
				JSONArray Objects = new JSONArray(jsontext);
				JSONObject Object = Objects.getJSONObject(0);
				try {
					myProfileUser.set_ProfileId(Object.getInt("UserId"));
				} catch (Exception e) {
					Log.i("onlineErr", "UserId "+e.getMessage());
				}
				try {
					myProfileUser.set_NickName(Object.getString("NickName"));
				} catch (Exception e) {
					Log.i("onlineErr","nickname "+e.getMessage());
				}
				try {
					// FirstName, LastName and Cellphone are set first and cleared when they hold
					// "null", and PicUrl maps "null" to "". NickName and Useremail are copied as
					// they arrive.
					myProfileUser.set_Name(Object.getString("FirstName"));
					if (myProfileUser.get_Name().equals("null"))
						myProfileUser.set_Name("");
				} catch (Exception e) {
					Log.i("onlineErr", "UserId "+e.getMessage());
				}
				try {
					myProfileUser.set_Fam((Object.getString("LastName")));
					if (myProfileUser.get_Fam().equals("null"))
						myProfileUser.set_Fam("");
				} catch (Exception e) {
					Log.i("onlineErr", "fam "+e.getMessage());
				}

				try {
					myProfileUser.set_PicUrl((Object.getString("PicUrl")
							.equals("null") ? "" : Object.getString("PicUrl")));
				} catch (Exception e) {
					Log.i("onlineErr", "UserId "+e.getMessage());
				}
				try {
					myProfileUser.set_cellphone(Object
							.getString("Cellphone"));
					if (myProfileUser.get_cellphone().equals("null"))
						myProfileUser.set_cellphone("");
				} catch (Exception e) {
					Log.i("onlineErr", "UserId "+e.getMessage());
				}

				try {
					myProfileUser
							.set_public(Object.getBoolean("IsPublic"));
				} catch (Exception e) {
					Log.i("onlineErr", "IsPublic "+e.getMessage());
				}
				try {
					myProfileUser.set_sex(Object.getBoolean("Gender"));
				} catch (Exception e) {
					Log.i("onlineErr", "UserId "+e.getMessage());
				}
				try {
					myProfileUser.set_subjectId(Object.getInt("SubjectId"));
				} catch (Exception e) {
					Log.i("onlineErr", "SubjectId "+e.getMessage());
				}
				try {
					myProfileUser.set_Email(Object.getString("Useremail"));
				} catch (Exception e) {
					Log.i("onlineErr", "Useremail "+e.getMessage());
				}
				stream.close();
			}

		} catch (Exception e) {
			Log.i("onlineErr1", "add" + e.getMessage());
			myProfileUser = null;
		}

		return myProfileUser;
	}
	
	/**
	 * Posts the editable profile fields as a UTF-8 form and returns the reply body, or null if the
	 * request fails. The nick argument is not part of the form. It is passed with profileId to
	 * tabMyUserActivity.myAct.update_userProfile, which runs only after the reply body has been
	 * read.
	 */
	public static String sendInfo_profile(int profileId, String nick,
			String name, String fam, String tell, String sex,
			String modePublic, String picurl, String ostan) {
		String resultStr=null;
		HttpEntity resEntity;
		HttpClient httpClient = new DefaultHttpClient();
		String postURL = defaultProtocol
				+ "://"
				+ defaultIp+":"+defaultPort
				+ "/api/UserService/UpdateUserProfile";
		HttpPost httpPost = new HttpPost(postURL);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(6);
			nameValuePairs.add(new BasicNameValuePair("UserId", String
						.valueOf(profileId)));
			nameValuePairs.add(new BasicNameValuePair("FirstName", name));
			nameValuePairs.add(new BasicNameValuePair("LastName", fam));
			nameValuePairs.add(new BasicNameValuePair("Cellphone", tell));
			nameValuePairs.add(new BasicNameValuePair("PicUrl", picurl));
			nameValuePairs.add(new BasicNameValuePair("Gender", sex));
			nameValuePairs.add(new BasicNameValuePair("SubjectId", ostan));
			nameValuePairs.add(new BasicNameValuePair("IsPublic",modePublic));
			
			
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse response = httpClient.execute(httpPost);
			resEntity = response.getEntity();
			resultStr = EntityUtils.toString(resEntity);
			Log.i("Http Response:", response.toString()); 
			// If the static activity reference is null, the resulting exception is logged and
			// resultStr still holds the reply that was already read.
			tabMyUserActivity.myAct.update_userProfile(profileId,nick);
				} catch (ClientProtocolException e) {
					Log.i("onlineErr1","sendInfo_profile1 "+ e.getMessage());
				} catch (Exception e) {
					Log.i("onlineErr1","sendInfo_profile "+ e.getMessage());
				}
		return resultStr;
}

	/**
	 * Posts UserMail and Password and parses the reply as a single JSON object. The nickname and
	 * Id are copied only when NickName is not JSON null. In that case, and on any exception, the
	 * returned profile carries no server values; the method does not return null, so callers
	 * inspect its fields.
	 */
	public static profileUserInf loginRequest(String user,String pass) {
		profileUserInf signinUser = new profileUserInf();
		try {
		  HttpClient client = new DefaultHttpClient();
		  String postURL=defaultProtocol+"://"+defaultIp+":"+defaultPort+"/api/UserService/Login";
		  HttpPost post = new HttpPost(postURL); 
		  ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		  params.add(new BasicNameValuePair("UserMail", user));
		  params.add(new BasicNameValuePair("Password", pass));
		  UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,"UTF-8");
		  post.setEntity(ent);
		  HttpResponse responsePOST = client.execute(post);  
		  HttpEntity resEntity = responsePOST.getEntity();  
		  // EntityUtils.toString reads the whole reply. A reply that is not a JSON object fails in
		  // the constructor below and leaves signinUser unfilled.
		  String _response = EntityUtils.toString(resEntity)  ;   
		  JSONObject jObject = new JSONObject(_response);
		  String nik = jObject.getString("NickName");
	      if (nik.equals("null"))
		  {

		  }
		  else
		  {
			  signinUser.set_NickName(nik);
			  signinUser.set_ProfileId(jObject.getInt("Id"));
			  
		  }
		 } catch (Exception e) {
			 Log.i("onlineErr1", e.toString());
		 }
		return signinUser;
	}

   /**
    * Lowercases the address and puts it, URL-encoded in UTF-8, into the query string, so "@" is
    * sent as %40; the form body is empty. Returns the reply text, or "" on failure.
    */
   public static String resetPass(String email)  {

 	    String   _response="";
 	 try {
 	  HttpClient client = new DefaultHttpClient();
 	  String postURL=defaultProtocol+"://"+defaultIp+":"+defaultPort+"/api/UserService/ResetPassword?email="+URLEncoder.encode(email.toLowerCase(), "UTF-8");
 	  HttpPost post = new HttpPost(postURL); 
 	  ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

 	  UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,"UTF-8");
 	  post.setEntity(ent);
 	  HttpResponse responsePOST = client.execute(post);  
 	  HttpEntity resEntity = responsePOST.getEntity();  
 	   _response = EntityUtils.toString(resEntity)  ;   
 	 } catch (Exception e) {
 		 Log.i("onlineErr1", e.toString());
 	 }

 	return _response;

    }
   /**
    * Reads posts from an offset chosen by the caller, 50 at a time; start 100 gives
    * /api/PostService/Getposts?start=100&count=50. No shared counter is involved. Field errors and
    * request errors are both ignored without logging, leaving unset fields or a partial list; null
    * comes back only on a non-200 status.
    */
   public static List<postedMessageInf> getPostedComments(int start)
	{
		List<postedMessageInf> myResult= new ArrayList<postedMessageInf>();
		try 
		{
			String connection=mainUrl+getPostedComments+start+"&count="+50;
			URL url = new URL(defaultProtocol, defaultIp, defaultPort, connection);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			if (conn.getResponseCode() != 200) {
				Log.i(TAG,"Couldn't open connection in getSpecprofileUser()");
				myResult= null;
			} else {
				InputStream stream = conn.getInputStream();
				String jsontext = convertInputStreamToString(stream);
				JSONArray Objects = new JSONArray(jsontext);
				 for( int i = 0; i < Objects.length(); i++ ){
				postedMessageInf postedComment = new postedMessageInf();
				JSONObject Object=Objects.getJSONObject(i);
				try
				{
					postedComment.set_profileId(Object.getInt("UserId"));
					
				}
				catch (Exception e) {
				}
				
				try
				{
					postedComment.set_date((Object.getString("PostDate")));
					
				}
				catch (Exception e) {
				}
				
				
				try
				{
					postedComment.set_relatedId(Object
					.getInt("RelatedPostId"));
				}
				catch (Exception e) {
				}
				
				try
				{
					postedComment.set_postId((Object
					.getInt("PostId")));
				}
				catch (Exception e) {
				}
				try
				{
					postedComment.set_contentTxt((Object
					.getString("Context")));
				}
				catch (Exception e) {
				}
				
				try
				{
					postedComment.set_nikName((Object
							.getString("NickName")));
				}
				catch (Exception e) {}
				try
				{
					postedComment.set_ProfilePic((Object
							.getString("PicUrl").equals("null") ? "": Object
							.getString("PicUrl")));
				}
				catch (Exception e) {}
				myResult.add(postedComment);
				}
				stream.close();
				
				
			}
		} 
		catch (Exception e) 
		{
		}
		 return myResult;
		
	}
	
	/**
	 * Sends commentId and userId in the query string of a POST with an empty form body. Returns
	 * the reply text, or "" when anything fails.
	 */
	public static String delete_comment(int profileId, int commentId) {
		String resultStr= "";
		try {
			  HttpClient client = new DefaultHttpClient();
			  String postURL=defaultProtocol+"://"+defaultIp+":"+defaultPort+"/api/commentservice/DeleteComment?commentId="+commentId+"&userId="+profileId;
			  HttpPost post = new HttpPost(postURL); 
			  ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			  UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,"UTF-8");
			  post.setEntity(ent);
			  HttpResponse responsePOST = client.execute(post);  
			  HttpEntity resEntity = responsePOST.getEntity();  
			 resultStr = EntityUtils.toString(resEntity)  ;   
			 } 
		catch (Exception e) {
			 Log.i("onlineErr1", "delete_comment:"+e.getMessage());
		 }
		return resultStr;
	}

	/**
	 * Posts a share of entity idSharing by profileId with a fixed SharingId of 1. Returns the
	 * reply text, or "fail" in the same cases as sendRateComment.
	 */
	public static String sharingProduct(int profileId, int idSharing) {
		InputStream responseStream= null;
		 String response="";
	HttpClient  httpClient=  new  DefaultHttpClient();
	 String postURL =defaultProtocol+"://"+defaultIp+":"+defaultPort+"/api/SharingService/AddSharing";
	
	 HttpPost  myPost  =  new  HttpPost(postURL);
	
	
	 
	try
	{
	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
    nameValuePairs.add(new BasicNameValuePair("UserId", String.valueOf(profileId)));
    nameValuePairs.add(new BasicNameValuePair("EntityId",String.valueOf(idSharing)));
    nameValuePairs.add(new BasicNameValuePair("SharingId",String.valueOf(1)));
   
    myPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
	HttpResponse response1 = httpClient.execute(myPost);

	responseStream = response1.getEntity().getContent();

	if (responseStream != null) {
	response = convertInputStreamToString(responseStream);
	return response;

	}
	else{
	response="fail";
		return response;

	}
	
	
	}catch (ClientProtocolException e) {
	} catch (Exception e) {
	Log.i("onlineErr1", "sharingProduct"+e.getMessage());
	}
	
	response="fail";
	return response;
	
	}

	/**
	 * Puts the user id in the query and both passwords in the UTF-8 form body, then returns the
	 * reply text. "fail" marks a missing content stream or any exception.
	 */
	public static String changePass(int profileId, String oldPass,
			String newPass) {
		String   result="";
		 try {
		  HttpClient client = new DefaultHttpClient();
		  String postURL=defaultProtocol+"://"+defaultIp+":"+defaultPort+"/api/UserService/ChangePassword?userId="+String.valueOf(profileId);
		  HttpPost post = new HttpPost(postURL); 
		  ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		  params.add(new BasicNameValuePair("oldPassword", String.valueOf(oldPass)));
		  params.add(new BasicNameValuePair("newPassword", String.valueOf(newPass)));
		  UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,"UTF-8");
		  post.setEntity(ent);
		  HttpResponse response = client.execute(post);  
		  InputStream responseStream = response.getEntity().getContent();
			
			if (responseStream != null) {
			 result = convertInputStreamToString(responseStream);

			}
			else{
				result="fail";
					

			}
		 } catch (Exception e) {
			 Log.i("onlineErr1", e.toString());
			 result="fail";
		 }
		return result;
	}

	/**
	 * Reads the notification total from the Total field of a JSON object. A non-200 status, a
	 * missing field or any error all yield 0, so a result of 0 does not tell an empty total from a
	 * failed call.
	 */
	public static int getNotifyNumById(int profileId) {
	    int myTotal = 0;
	    try {
            String connection = "/api/NotificationService/GetTotalNotify?userId=" + String.valueOf(profileId);
            URL url = new URL(defaultProtocol, defaultIp, defaultPort, connection);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            if (conn.getResponseCode() != 200) {
                Log.i(TAG, "Couldn't open connection in getLocationNameList()");
                myTotal = 0;
            } else {
                InputStream stream = conn.getInputStream();
                String jsontext = convertInputStreamToString(stream);
                // This reply is a single JSON object, not the array the list readers expect.
                JSONObject Object = new JSONObject(jsontext);
                try {
                    myTotal = Object.getInt("Total");
                } catch (Exception e) {
                }
                stream.close();
            }
        } catch (Exception e) {
            Log.i("onlineErr", "getNotifyNumById:" + e.getMessage());
        }
            return myTotal;
	}

	/**
	 * Marks notification notifyId through a query-string POST with an empty body. Returns the
	 * reply text, or "" on failure.
	 */
	public static String setNotifySeen(int notifyId) {
		String   _response="";
	 	 try {
	 	  HttpClient client = new DefaultHttpClient();
	 	  String postURL=defaultProtocol+"://"+defaultIp+":"+defaultPort+"/api/NotificationService/ViewNotification?notifyId="+notifyId;
	 	  HttpPost post = new HttpPost(postURL); 
	 	  ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

	 	  UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,"UTF-8");
	 	  post.setEntity(ent);
	 	  HttpResponse responsePOST = client.execute(post);  
	 	  HttpEntity resEntity = responsePOST.getEntity();  
	 	   _response = EntityUtils.toString(resEntity)  ;   
	 	 } catch (Exception e) {
	 		 Log.i("onlineErr1", e.toString());
	 	 }

	 	return _response;

	    }

	/**
	 * Serves three paged user lists, chosen by typeSearch. 0 searches all users by name, 1 lists
	 * the requested friends of Id filtered by name, and any other value lists the friends of Id
	 * with myId also sent and no name filter. Each list has its own start counter moved by
	 * totalFetch after a page is read. Only typeSearch 2 moves lastFriends, so values above 2 read
	 * the same friend page each time.
	 */
	public static List<profileUserInf> getSearchPeople(String username,
			int typeSearch, int Id, int myId) {

		List<profileUserInf> listUsers = new ArrayList<profileUserInf>();
		 String userNameCon = null;

		try {
			// userNameCon stays "name=" for an empty or null username, because charAt or the null
			// dereference throws into the catch. Otherwise the name is encoded, so "x y" gives
			// name=x+y.
			if (username.charAt(0) != 0) {

				byte[] bytes = username.getBytes();
				String newNameStr = new String(bytes, "UTF-8");

				userNameCon = "name=" + URLEncoder.encode(username);
				
			}

		} catch (Exception e) {
			userNameCon = "name=";

		}
		try {

			String connection = null;

			if (typeSearch == 0) {
				connection = "/api/UserService/GetUsers?" + userNameCon
						+ "&start=" + lastposUsers + "&count=" + (totalFetch);

			} else if (typeSearch == 1) {
				connection = "/api/FriendService/GetRequestedFriends?userId="
						+ (Id) + "&" + userNameCon + "&start="
						+ lastRequestedFriends + "&count=" + (totalFetch);

			} else {
				connection = "/api/FriendService/GetUserFriends?myUserId="
						+ (myId) + "&UserId=" + (Id) + "&start=" + lastFriends
						+ "&count=" + (totalFetch);

			}

			URL url = new URL(defaultProtocol, defaultIp, defaultPort,
					connection);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			int code = conn.getResponseCode();
			if (code != 200) {
				Log.i(TAG, "Couldn't open connection in getLocationNameList()");

				listUsers = null;

			} else {

				InputStream stream = conn.getInputStream();

				String jsontext = convertInputStreamToString(stream);

				JSONArray Objects = new JSONArray(jsontext);
				for (int i = 0; i < Objects.length(); i++) {

					profileUserInf myUser = new profileUserInf();
					try {
						myUser.set_status(Objects.getJSONObject(i).getInt(
								"Status"));
					} catch (Exception e) {
						
						Log.i("onlineErr", "status"+e.getMessage());
					}

					try {
						// Id goes to RecId and UserId goes to ProfileId, so each row carries two
						// separate numbers. The later text fields map JSON null to "".
						myUser.set_RecId(Objects.getJSONObject(i)
								.getInt("Id"));
					} catch (Exception e) {
						
						Log.i("onlineErr", "Id"+e.getMessage());
					}
					

					try {
						myUser.set_ProfileId(Objects.getJSONObject(i)
								.getInt("UserId"));
					} catch (Exception e) {
						
						Log.i("onlineErr", "UserId"+e.getMessage());
					}
					try {
						myUser.set_NickName(Objects.getJSONObject(i)
								.getString("NickName"));
					} catch (Exception e) {
						Log.i("onlineErr", "NickName"+e.getMessage());
					}
					
					try {
						myUser.set_Name((Objects.getJSONObject(i)
								.getString("FirstName")).equals("null") ? ""
										: Objects.getJSONObject(i).getString(
												"FirstName"));
					} catch (Exception e) {
						Log.i("onlineErr", "FirstName"+e.getMessage());
					}
					
					try {
						myUser.set_Fam((Objects.getJSONObject(i)
								.getString("LastName")).equals("null") ? ""
								: Objects.getJSONObject(i).getString(
										"LastName"));
					} catch (Exception e) {
						Log.i("onlineErr", "LastName"+e.getMessage());
					}
					
					try {
						myUser.set_PicUrl((Objects.getJSONObject(i)
								.getString("PicUrl")).equals("null") ? ""
								: Objects.getJSONObject(i).getString(
										"PicUrl"));
					} catch (Exception e) {
						Log.i("onlineErr", "PicUrl"+e.getMessage());
					}	
                      
					listUsers.add(myUser);

				}
				if (typeSearch == 0)
					lastposUsers = lastposUsers + totalFetch;

				if (typeSearch == 1)
					lastRequestedFriends = lastRequestedFriends + totalFetch;

				if (typeSearch == 2)
					lastFriends = lastFriends + totalFetch;

				stream.close();
			}
		} catch (Exception e) {
			Log.i("onlineErr1", "getSearchPeople " + e.getMessage());
		}

		return listUsers;
	}
	
	/**
	 * Posts the record Id and the new Status as a form and returns the reply text, or "" on
	 * failure. reject_friend reuses this method with Status 0.
	 */
	public static String acceptfriend(int friendId,int type) {
		String resultStr="";
		try {
			  HttpClient client = new DefaultHttpClient();
			  String postURL=defaultProtocol+"://"+defaultIp+":"+defaultPort+"/api/FriendService/AcceptFriend";
			  HttpPost post = new HttpPost(postURL); 
			  ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			  params.add(new BasicNameValuePair("Id", String.valueOf(friendId)));
			  params.add(new BasicNameValuePair("Status", String.valueOf(type)));
			  UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,"UTF-8");
			  post.setEntity(ent);
			  HttpResponse responsePOST = client.execute(post);  
			  HttpEntity resEntity = responsePOST.getEntity();  
			 resultStr = EntityUtils.toString(resEntity)  ;   
			 } catch (Exception e) {
				 Log.i("onlineErr1", "acceptfriend:"+e.getMessage());
			 }
		return resultStr;
	}
/**
 * Posts userId and friendId as a form. The body is read first and then replaced by "" when the
 * status is not 200, so "" means either an HTTP error or an exception.
 */
public static String addfriend(int userId, int friendId) {
	String resultStr="";
	try {
		  HttpClient client = new DefaultHttpClient();
		  String postURL=defaultProtocol+"://"+defaultIp+":"+defaultPort+"/api/FriendService/AddFriend";
		  HttpPost post = new HttpPost(postURL); 
		  ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		  params.add(new BasicNameValuePair("userId", String.valueOf(userId)));
		  params.add(new BasicNameValuePair("friendId", String.valueOf(friendId)));
		  UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,"UTF-8");
		  post.setEntity(ent);
		  HttpResponse responsePOST = client.execute(post);  
		  HttpEntity resEntity = responsePOST.getEntity();  
		 resultStr = EntityUtils.toString(resEntity)  ;   
		 if (responsePOST.getStatusLine().getStatusCode() != 200) resultStr = "";
		 } catch (Exception e) {
			 Log.i("onlineErr1", "addfriend:"+e.getMessage());
		 }
	return resultStr;
}
public static String reject_friend(int friendId) {
	return acceptfriend(friendId,0);
}

/**
 * Removes friendship record Id, passed in the query string with an empty form. Returns the reply
 * text, or "" on failure.
 */
public static String unfriend(int Id) {
	String resultStr="";
	try {
		  HttpClient client = new DefaultHttpClient();
		  String postURL=defaultProtocol+"://"+defaultIp+":"+defaultPort+"/api/FriendService/RemoveFriend?Id="+Id;
		  HttpPost post = new HttpPost(postURL); 
		  ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		  UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,"UTF-8");
		  post.setEntity(ent);
		  HttpResponse responsePOST = client.execute(post);  
		  HttpEntity resEntity = responsePOST.getEntity();  
		 resultStr = EntityUtils.toString(resEntity)  ;   
		 } catch (Exception e) {
			 Log.i("onlineErr1", "unfriend:"+e.getMessage());
		 }
	return resultStr;
}

/**
 * Returns the friendship status between two users as a decimal string. A non-200 reply returns "0"
 * at once. Otherwise Status and Id are read into a friend object; a missing Status or a failed
 * request leaves whatever get_status reports for a newly created friend.
 */
public static String GetFriendshipStatus(int myUserId,int UserId) {
	friend myFriend = new friend();
    try {
        String connection = "/api/FriendService/GetFriendshipStatus?myUserId=" + String.valueOf(myUserId) + "&otherUserId=" + String.valueOf(UserId);
        URL url = new URL(defaultProtocol, defaultIp, defaultPort, connection);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        if (conn.getResponseCode() != 200) {
            Log.i("onlineErr", "Couldn't open connection in getLocationNameList()");
            return"0";
        } else {
            InputStream stream = conn.getInputStream();
            String jsontext = convertInputStreamToString(stream);
            JSONObject Object = new JSONObject(jsontext);

            try {
                myFriend.set_status(Object.getInt("Status"));
            } catch (Exception e) {
            }

            try {
                myFriend.set_id(Object.getInt("Id"));
            } catch (Exception e) {
            }
            stream.close();
        }

    } catch (Exception e) {
        Log.i("onlineErr1", "getNotifyNumById:" + e.getMessage());
    }
    return String.valueOf(myFriend.get_status());
}

/**
 * Returns the pending total as text. The result is "0" for a non-200 status but null when the
 * request throws or the Total field is missing, so callers handle both.
 */
public static String GetTotalPending(int userId){
	  String  myTotal = null;
	    try {
            String connection = "/api/FriendService/GetTotalPending?userId=" + String.valueOf(userId);
            URL url = new URL(defaultProtocol, defaultIp, defaultPort, connection);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            if (conn.getResponseCode() != 200) {
                Log.i("onlineErr", "Couldn't open connection in getLocationNameList()");
                myTotal = "0";
            } else {
                InputStream stream = conn.getInputStream();
                String jsontext = convertInputStreamToString(stream);
                JSONObject Object = new JSONObject(jsontext);
                try {
                    myTotal = Object.getString("Total");
                } catch (Exception e) {
                }
                stream.close();
            }
        } catch (Exception e) {
            Log.i("onlineErr1", "getNotifyNumById:" + e.getMessage());
        }
            return myTotal;
}

/**
 * Posts SenderId, ReceiverId and MsgText as a UTF-8 form and returns the reply text. "fail" marks
 * a missing content stream or any exception, as in sendRateComment.
 */
public static String sendDirectMessage(int myProfileId, int yourProfileId,
		String messageTxt) {
	InputStream responseStream = null;
	String response = "";
	HttpClient httpClient = new DefaultHttpClient();

	String postURL = defaultProtocol + "://" + defaultIp + ":" + defaultPort
			+ "/api/DirectMessageService/SendMessages";

	HttpPost myPost = new HttpPost(postURL);

	try {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
		nameValuePairs.add(new BasicNameValuePair("SenderId", String
				.valueOf(myProfileId)));
		nameValuePairs.add(new BasicNameValuePair("ReceiverId", String
				.valueOf(yourProfileId)));
		nameValuePairs.add(new BasicNameValuePair("MsgText", messageTxt));
		

		myPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
		HttpResponse response1 = httpClient.execute(myPost);

		responseStream = response1.getEntity().getContent();

		if (responseStream != null) {
			response = convertInputStreamToString(responseStream);
			return response;

		} else {
			response = "fail";
			return response;

		}

	} catch (ClientProtocolException e) {
	} catch (Exception e) {
		Log.i("onlineErr1", e.getMessage());
	}

	response = "fail";
	return response;

}

/**
 * Pages the user's message list from lastPosmessageList and reads every field inside a guard that
 * ignores errors. An exception outside the guards repeats the call once when retry is true.
 */
public
static List<messageList> getMessageList(int ownerId, boolean retry) {
    List<messageList> myResult = new ArrayList<messageList>();
    try {
        String connection = mainUrl + "/DirectMessageService/GetMessageListById?userId=" + ownerId + "&start=" + lastPosmessageList + "&count=" + totalFetch;
        URL url = new URL(defaultProtocol, defaultIp, defaultPort,
                connection);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        if (conn.getResponseCode() != 200) {
            Log.i(TAG,
                    "Couldn't open connection in getSpecprofileUser()");
            myResult = null;
        } else {
            InputStream stream = conn.getInputStream();
            String jsontext = convertInputStreamToString(stream);
            JSONArray Objects = new JSONArray(jsontext);
            for( int i = 0; i < Objects.length(); i++ ){
                messageList myMessage = new messageList();
                JSONObject Object=Objects.getJSONObject(i);
                try
                {
                    myMessage.set_senderId(Object.getInt("SenderId"));

                }
                catch (Exception e) {
                }

                try
                {
                    myMessage.set_receiverId(Object.getInt("ReceiverId"));
                }
                catch (Exception e) {
                }

                try
                {
                    myMessage.set_nikName((Object
                            .getString("NickName")));
                }
                catch (Exception e) {}
                try
                {
                    myMessage.set_messageTxt((Object
                            .getString("MsgText")));
                }
                catch (Exception e) {}
                try
                {
                    myMessage.set_date((Object
                            .getString("MsgDate")));
                }
                catch (Exception e) {}
                try
                {
                    myMessage.set_status((Object
                            .getBoolean("Status")));
                }
                catch (Exception e) {}
                try
                {
                    myMessage.set_ThreadId((Object
                            .getString("ThreadId")));
                }
                catch (Exception e) {}

                try
                {
                    myMessage.set_ProfilePic((Object
                            .getString("PicUrl").equals("null") ? "": Object
                            .getString("PicUrl")));
                }
                catch (Exception e) {}
                myResult.add(myMessage);
            }
            // Moved only after a full page has been parsed, so a retried attempt reuses the same
            // start.
            lastPosmessageList = lastPosmessageList + totalFetch;
            stream.close();

        }
    } catch (Exception e) {

        if (retry) myResult = getMessageList(ownerId, false);

    }
    return myResult;
}

/**
 * Pages the messages of thread compId from lastPosmessage. compId is inserted without encoding, so
 * it must already be valid in a query string. There is no retry: an exception returns the items
 * read so far and leaves the counter unchanged.
 */
public
static List<messageList> GetMessageContent(String compId) {
    List<messageList> myResult = new ArrayList<messageList>();
    try {
        String connection = mainUrl + "/DirectMessageService/GetMessageContent?threadId=" + compId + "&start=" + lastPosmessage + "&count=" + totalFetch;
        URL url = new URL(defaultProtocol, defaultIp, defaultPort,
                connection);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        if (conn.getResponseCode() != 200) {
            Log.i(TAG,
                    "Couldn't open connection in getSpecprofileUser()");
            myResult = null;
        } else {
            InputStream stream = conn.getInputStream();

            String jsontext = convertInputStreamToString(stream);
            JSONArray Objects = new JSONArray(jsontext);
            for( int i = 0; i < Objects.length(); i++ ){
                messageList myMessage = new messageList();
                JSONObject Object=Objects.getJSONObject(i);
                try
                {
                    myMessage.set_senderId(Object.getInt("SenderId"));

                }
                catch (Exception e) {
                }

                try
                {
                    myMessage.set_receiverId(Object.getInt("ReceiverId"));
                }
                catch (Exception e) {
                }

                try
                {
                    myMessage.set_nikName((Object
                            .getString("NickName")));
                }
                catch (Exception e) {}
                try
                {
                    myMessage.set_messageTxt((Object
                            .getString("MsgText")));
                }
                catch (Exception e) {}
                try
                {
                    myMessage.set_date((Object
                            .getString("MsgDate")));
                }
                catch (Exception e) {}
                try
                {
                    myMessage.set_status((Object
                            .getBoolean("Status")));
                }
                catch (Exception e) {}

                try
                {
                    myMessage.set_ThreadId((Object
                            .getString("ThreadId")));
                }
                catch (Exception e) {}
                try
                {
                    myMessage.set_ProfilePic((Object
                            .getString("PicUrl").equals("null") ? "": Object
                            .getString("PicUrl")));
                }
                catch (Exception e) {}
                myResult.add(myMessage);
            }

            stream.close();
            lastPosmessage = lastPosmessage + totalFetch;
        }
    } catch (Exception e) {
        Log.i("onlineErr1", "GetMessageContent " + e.getMessage());
    }
    return myResult;
}

/**
 * Fetches only the first entry of the message list (start 0, count 1) and does not touch
 * lastPosmessageList. Calling it does not shift the paged list.
 */
public
static List<messageList> getLastMessageDate(int ownerId) {
    List<messageList> myResult = new ArrayList<messageList>();
    try {
        String connection = mainUrl + "/DirectMessageService/GetMessageListById?userId=" + ownerId + "&start=" + 0 + "&count=" + 1;
        URL url = new URL(defaultProtocol, defaultIp, defaultPort,
                connection);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        if (conn.getResponseCode() != 200) {
            Log.i(TAG,
                    "Couldn't open connection in getSpecprofileUser()");
            myResult = null;
        } else {
            InputStream stream = conn.getInputStream();
            String jsontext = convertInputStreamToString(stream);
            JSONArray Objects = new JSONArray(jsontext);
            for( int i = 0; i < Objects.length(); i++ ){
                messageList myMessage = new messageList();
                JSONObject Object=Objects.getJSONObject(i);
                try
                {
                    myMessage.set_senderId(Object.getInt("SenderId"));

                }
                catch (Exception e) {
                }

                try
                {
                    myMessage.set_receiverId(Object.getInt("ReceiverId"));
                }
                catch (Exception e) {
                }

                try
                {
                    myMessage.set_nikName((Object
                            .getString("NickName")));
                }
                catch (Exception e) {}
                try
                {
                    myMessage.set_messageTxt((Object
                            .getString("MsgText")));
                }
                catch (Exception e) {}
                try
                {
                    myMessage.set_date((Object
                            .getString("MsgDate")));
                }
                catch (Exception e) {}
                try
                {
                    myMessage.set_status((Object
                            .getBoolean("Status")));
                }
                catch (Exception e) {}
                try
                {
                    myMessage.set_ThreadId((Object
                            .getString("ThreadId")));
                }
                catch (Exception e) {}

                try
                {
                    myMessage.set_ProfilePic((Object
                            .getString("PicUrl").equals("null") ? "": Object
                            .getString("PicUrl")));
                }
                catch (Exception e) {}
                myResult.add(myMessage);
            }
            stream.close();
        }
    } catch (Exception e) {
        Log.i("onlineErr1", "getLastMessageDate " + e.getMessage());
    }
    return myResult;
}

/**
 * Posts UserId and Description as a UTF-8 form and returns the reply body, or null if the request
 * fails.
 */
public static String sendfeedback(int userId, String feedback) {
	String resultStr= null;
	HttpEntity resEntity;
	HttpClient httpClient = new DefaultHttpClient();
	String postURL = defaultProtocol
			+ "://"
			+ defaultIp+":"+defaultPort
			+ "/api/CommentService/SendFeedback";
	HttpPost httpPost = new HttpPost(postURL);
	try {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(6);
		nameValuePairs.add(new BasicNameValuePair("UserId", String
					.valueOf(userId)));
		nameValuePairs.add(new BasicNameValuePair("Description", feedback));
		
		
		
		httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
		HttpResponse response = httpClient.execute(httpPost);
		resEntity = response.getEntity();
		resultStr = EntityUtils.toString(resEntity);
		Log.i("Http Response:", response.toString()); 
		}
	     catch (ClientProtocolException e) {
		Log.i("onlineErr1","sendInfo_profile1 "+ e.getMessage());
			} 
	     catch (Exception e) {
		Log.i("onlineErr1","sendInfo_profile "+ e.getMessage());
			}
	return resultStr;
}

	/**
	 * Pages userId's activity from lastPosActivity, with myUserId also sent. Unlike getFeed,
	 * fields are read without guards, so the first item with a missing key or a non-numeric id
	 * throws. The items before it are returned and the counter stays put, so the next call asks
	 * for the same page again.
	 */
	public static List<activityInf> getActivityByUserId(int myUserId, int userId) {
		List<activityInf> myResult= new ArrayList<activityInf>();
		Log.i("asd","1");
		try {
			String connection=mainUrl+"/ActivityService/GetActivityListById?myUserId="+myUserId+"&userId="+userId+"&start="+lastPosActivity+"&count="+totalFetch;
			HttpURLConnection conn = (HttpURLConnection) new URL(defaultProtocol, defaultIp, defaultPort,connection).openConnection();
			Log.i("asd","2");
			if (conn.getResponseCode() != 200) {
				Log.i(TAG, "Couldn't open connection in getSpecprofileUser()");
				myResult= null;
			} else {
				InputStream stream = conn.getInputStream();
				Log.i("asd","3");
				String jsontext = convertInputStreamToString(stream);
				Log.i("asd","4");
				JSONArray Objects = new JSONArray(jsontext);
				Log.i("asd","5");
				for (int i = 0; i < Objects.length(); i++) {

					activityInf myActivity = new activityInf();

					JSONObject Object = Objects.getJSONObject(i);


					myActivity
							.set_profileId(Object.getInt("UserId"));
					myActivity.set_nickName(Object
							.getString("NickName"));

					myActivity.set_productId(Object.getInt("ProductId"));

					myActivity.set_productName(Object
							.getString("PerTitle"));

					myActivity.set_date(Object.getString("Date"));

					myActivity.set_comments(Object.getString("Comment"));

					myActivity
							.set_activityId((Object.getInt("ActivityId")));
					myActivity.set_ProfilePic((Object
							.getString("UserPic").equals("null") ? ""
							: Object.getString("UserPic")));
					myResult.add(myActivity);
				}
				stream.close();
				lastPosActivity = lastPosActivity + totalFetch;
			}
		} catch (Exception e) {
			Log.i("onlineErr1", "getActivityByUserId " + e.getMessage());
		}
		 return myResult;
	}

/**
 * userId 0 selects the public feed and any other value that user's feed; both page from
 * lastPosfeed. UserId is read outside the guard, so a missing UserId ends the page. The remaining
 * fields share one guard: the first missing key skips the rest of that item, which is still added.
 * An exception retries once, and a second failure returns null.
 */
public
static List<activityInf> getFeed(int userId,Boolean retry) {
    List<activityInf> myResult = new ArrayList<activityInf>();
    Log.i("asd", "1");
    try {
        String connection;
        if (userId == 0) connection = mainUrl + "/ActivityService/GetPublicFeed?start=" + lastPosfeed + "&count=" + totalFetch;
        else
            connection = mainUrl + "/ActivityService/GetFeed?userId=" + userId + "&start=" + lastPosfeed + "&count=" + totalFetch;
        HttpURLConnection conn = (HttpURLConnection) new URL(defaultProtocol, defaultIp, defaultPort, connection).openConnection();

        Log.i("asd", "2");
        if (conn.getResponseCode() != 200) {
            Log.i(TAG, "Couldn't open connection in getSpecprofileUser()");
            myResult = null;
        } else {
            InputStream stream = conn.getInputStream();
            Log.i("asd", "3");
            String jsontext = convertInputStreamToString(stream);
            Log.i("asd", "4");
            JSONArray Objects = new JSONArray(jsontext);
            Log.i("asd", "5");
            for (int i = 0; i < Objects.length(); i++) {

                activityInf myActivity = new activityInf();

                JSONObject Object = Objects.getJSONObject(i);


                myActivity.set_profileId(Object.getInt("UserId"));
                try {
                    myActivity.set_nickName(Object.getString("NickName"));
                    myActivity.set_productId(Object.getInt("ProductId"));
                    myActivity.set_productName(Object.getString("PerTitle"));
                    myActivity.set_date(Object.getString("Date"));
                    myActivity.set_comments(Object.getString("Comment"));
                    myActivity.set_activityId((Object.getInt("ActivityId")));
                    myActivity.set_ProfilePic((Object.getString("UserPic").equals("null") ? "" : Object.getString("UserPic")));
                } catch (Exception e) {
                }
                myResult.add(myActivity);
            }
            stream.close();
            // Moved only when every item was read, by the page size requested rather than the
            // number received.
            lastPosfeed = lastPosfeed + totalFetch;
        }
    } catch (Exception e) {
        if (retry) myResult = getFeed(userId,false);
        else myResult = null;
    }
    return myResult;
}


	/**
	 * Requests /api/UserService/GetCounterdown and parses the body as a JSON array. A body that is
	 * not an array throws, and the exception is swallowed without logging.
	 */
	public static int GetCounterdown() {
		int myResult=0;
		String connection=mainUrl+"/UserService/GetCounterdown";
		URL url;
		try {
			url = new URL(defaultProtocol, defaultIp, defaultPort, connection);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			if (conn.getResponseCode() != 200) {
				Log.i(TAG,"Couldn't open connection in getSpecprofileUser()");
				myResult= 0;
			} else {
				InputStream stream = conn.getInputStream();
				String jsontext = convertInputStreamToString(stream);
				JSONArray Objects = new JSONArray(jsontext);

				stream.close();
			}
		} catch (Exception e) {
		}
		return myResult;
	}

	/**
	 * Calls the same endpoint as GetCounterdown but parses the reply as a JSON object and returns
	 * its Counter field as text. Returns "0" on a non-200 status and null on an exception or a
	 * missing field.
	 */
	public static String GetNotify_updateDay() {
		  String  myTotal = null;
			 try {
	            String connection = "/api/UserService/GetCounterdown";
	            URL url = new URL(defaultProtocol, defaultIp, defaultPort, connection);
	            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	            if (conn.getResponseCode() != 200) {
	                Log.i("onlineErr", "Couldn't open connection in getLocationNameList()");
	                myTotal = "0";
	            } else {
	                InputStream stream = conn.getInputStream();
	                String jsontext = convertInputStreamToString(stream);
	                JSONObject Object = new JSONObject(jsontext);
	                try {
	                    myTotal = Object.getString("Counter");
	                } catch (Exception e) {
	                }
	                stream.close();
	            }
	        } catch (Exception e) {
	            Log.i("onlineErr1", "getNotifyNumById:" + e.getMessage());
	        }
	            return myTotal;
	}	
	/**
	 * Posts Useremail and Registration_Id and reads the reply as loginRequest does. Nickname and
	 * Id are copied only when NickName is not JSON null; otherwise, or on error, a profile without
	 * server values is returned.
	 */
	public static profileUserInf setNickName(int Registration_Id,String usermail) {
		profileUserInf signinUser = new profileUserInf();
		HttpClient  httpClient=  new  DefaultHttpClient();
		String postURL=defaultProtocol+"://"+defaultIp+":"+defaultPort+"/api/UserService/AddNickName";
		HttpPost post = new HttpPost(postURL);
		try {

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
			nameValuePairs.add(new BasicNameValuePair("Useremail", usermail));
			nameValuePairs.add(new BasicNameValuePair("Registration_Id", String.valueOf(Registration_Id)));
			UrlEncodedFormEntity ent = new UrlEncodedFormEntity(nameValuePairs,"UTF-8");
			post.setEntity(ent);
			HttpResponse responsePOST = httpClient.execute(post);
			HttpEntity resEntity = responsePOST.getEntity();
			String _response = EntityUtils.toString(resEntity)  ;
			JSONObject jObject = new JSONObject(_response);
			String nik = jObject.getString("NickName");
			if ( nik.equals("null"));
			else
			{
				signinUser.set_NickName(nik);
				signinUser.set_ProfileId(jObject.getInt("Id"));
			}
		}catch (ClientProtocolException e) {
			Log.i("accountErr",e.getMessage());
		} catch (Exception e) {
			Log.i("accountErr",e.getMessage());
		}
		return signinUser;
	}

	/**
	 * Returns one of three codes: "ok" for a 200 reply whose text lacks "email exist", and "fail"
	 * when it contains it. Any other status, a missing body or an exception gives "no", because
	 * resStr starts as "no".
	 */
	public
	static String registerUser(String usermail, String password, String NickName, String regId) {
		String resStr="no";
		HttpClient  httpClient=  new  DefaultHttpClient();
		String postURL=defaultProtocol+"://"+defaultIp+":"+defaultPort+"/api/UserService/AddUser";
		HttpPost post = new HttpPost(postURL);
		try {

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
			nameValuePairs.add(new BasicNameValuePair("Useremail", usermail));
			nameValuePairs.add(new BasicNameValuePair("Password", password));
			nameValuePairs.add(new BasicNameValuePair("NickName", NickName));
			nameValuePairs.add(new BasicNameValuePair("Registration_id", regId));
			UrlEncodedFormEntity ent = new UrlEncodedFormEntity(nameValuePairs,"UTF-8");
			post.setEntity(ent);
			HttpResponse responsePOST = httpClient.execute(post);
			InputStream responseStream = responsePOST.getEntity().getContent();
			// Both a content stream and a 200 status are required before the reply text is
			// inspected.
			if (responseStream != null && responsePOST.getStatusLine().getStatusCode() == 200) {
				resStr = convertInputStreamToString(responseStream);
				// This is a substring test, so any 200 reply that contains "email exist" anywhere
				// counts as an existing account.
				if (resStr.contains("email exist")) resStr = "fail";
				else
					resStr = "ok";
			} else

				resStr = "no";
		}catch (ClientProtocolException e) {
			Log.i("accountErr",e.getMessage());
		} catch (Exception e) {
			Log.i("accountErr",e.getMessage());
		}
		return resStr;
	}

    /**
     * Sends suggestionId and userId in the query of a POST with no body. The reply is parsed as a
     * JSON object and then discarded; a parse failure is only logged, and "" is returned in every
     * case.
     */
    public static String delSuggestion(int userId, int suggestionId) {
        profileUserInf signinUser = new profileUserInf();
        try
        {

            HttpClient client = new DefaultHttpClient();
            String postURL = defaultProtocol + "://" + defaultIp + ":" + defaultPort + "/api/SuggestionService/DeleteSuggestion?suggestionId="+String.valueOf(suggestionId)+"&userId="+String.valueOf(userId);
            HttpPost post = new HttpPost(postURL);
            HttpResponse responsePOST = client.execute(post);
            HttpEntity resEntity = responsePOST.getEntity();
            String _response = EntityUtils.toString(resEntity)  ;

            JSONObject jObject = new JSONObject(_response);
        } catch (Exception e) {
            Log.i("onlineErr1", e.toString());
        }
        return "";
    }






    /**
     * Posts UserId and SuggestionId as a form. As with delSuggestion, the reply is parsed and
     * discarded and "" is returned in every case, so the resulting like state can be read back
     * with getSuggestLikeById.
     */
    public static String SaveSuggestionLike(int userId,int suggestionId) {
        profileUserInf signinUser = new profileUserInf();
        try
        {
            HttpClient client = new DefaultHttpClient();
            String postURL = defaultProtocol + "://" + defaultIp + ":" + defaultPort + "/api/LikeService/SaveSuggestionLike";
            HttpPost post = new HttpPost(postURL);
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("UserId", String.valueOf(userId)));
            params.add(new BasicNameValuePair("SuggestionId", String.valueOf(suggestionId)));
            UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params, "UTF-8");
            post.setEntity(ent);
            HttpResponse responsePOST = client.execute(post);
            HttpEntity resEntity = responsePOST.getEntity();
            String _response = EntityUtils.toString(resEntity)  ;

            JSONObject jObject = new JSONObject(_response);
        } catch (Exception e) {
            Log.i("onlineErr1", e.toString());
        }
        return "";
    }

	/**
	 * Reads LikeCount and UserLike for one product and user, returning null on a non-200 status.
	 * Both fields share one guard, so a missing LikeCount also skips UserLike. A failed request
	 * returns an item with neither field set instead of null.
	 */
	public static Inf_likeItem getPlaceLikeById(int profileId, int productId) {
		Inf_likeItem myInf_likeProduct = new Inf_likeItem();
    try {
        String connection = "/api/LikeService/GetUserProductLike?UserId=" + String.valueOf(profileId) + "&ProductId=" + String.valueOf(productId);
        URL url = new URL(defaultProtocol, defaultIp, defaultPort, connection);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        if (conn.getResponseCode() != 200) {
            Log.i("onlineErr", "Couldn't open connection in getLocationNameList()");
            myInf_likeProduct = null;
        } else {
            InputStream stream = conn.getInputStream();
            String jsontext = convertInputStreamToString(stream);
            JSONObject Object = new JSONObject(jsontext);

            try {
                myInf_likeProduct.set_totals(Object.getInt("LikeCount"));
                myInf_likeProduct.set_myLike(Object.getBoolean("UserLike"));
            } catch (Exception e) {
            }
        }
        } catch (Exception e) {
            Log.i("onlineErr", "getRateById:" + e.getMessage());
        }
    return myInf_likeProduct;
}

    /**
     * Posts userId, suggestText, Picture and one "tags" field per entry; tags ["sea","sun"] add
     * tags=sea&tags=sun. Returns the reply body, or null on failure. A null tag list throws inside
     * the try and also yields null.
     */
    public static String addSuggestion(String userId, String suggestText, String Picture, ArrayList<String> tag) {
        HttpClient httpClient = new DefaultHttpClient();
        HttpEntity resEntity;
        String postURL = defaultProtocol + "://" + defaultIp + ":" + defaultPort + "/api/SuggestionService/AddSuggestion";
        HttpPost httpPost = new HttpPost(postURL);
        String resultStr=null;
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(6);
            nameValuePairs.add(new BasicNameValuePair("userId", userId));
            nameValuePairs.add(new BasicNameValuePair("suggestText", suggestText));
            nameValuePairs.add(new BasicNameValuePair("Picture", Picture));
            for (int i=0;i< tag.size();i++)
                nameValuePairs.add(new BasicNameValuePair("tags", tag.get(i)));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            HttpResponse response1 = httpClient.execute(httpPost);
            resEntity = response1.getEntity();
            resultStr = EntityUtils.toString(resEntity);
            Log.i("Http Response:", response1.toString());
            return resultStr;
        } catch (ClientProtocolException e) {
            Log.i("onlineErr1", "sendInfo_profile1 " + e.getMessage());
        } catch (Exception e) {
            Log.i("onlineErr1", "sendInfo_profile " + e.getMessage());
        }
        return resultStr;
    }

    /**
     * Sends suggestionId and userId in the query of a POST with no body. The reply is parsed and
     * discarded, and "" is returned in every case, as in delSuggestion.
     */
    public static String reportSuggestion(int userId, int suggestionId) {
        profileUserInf signinUser = new profileUserInf();
        try
        {

            HttpClient client = new DefaultHttpClient();
            String postURL = defaultProtocol + "://" + defaultIp + ":" + defaultPort + "/api/SuggestionService/SendReport?suggestionId="+String.valueOf(suggestionId)+"&userId="+String.valueOf(userId);
            HttpPost post = new HttpPost(postURL);
            HttpResponse responsePOST = client.execute(post);
            HttpEntity resEntity = responsePOST.getEntity();
            String _response = EntityUtils.toString(resEntity);

            JSONObject jObject = new JSONObject(_response);
        } catch (Exception e) {
            Log.i("onlineErr1", e.toString());
        }
        return "";
    }

    /**
     * Posts UserId and ProductId as a form and returns "" in every case. The resulting like state
     * can be read with getPlaceLikeById.
     */
    public static String SaveProductLike(int userId,int productId) {
        profileUserInf signinUser = new profileUserInf();
        try
        {
            HttpClient client = new DefaultHttpClient();
            String postURL = defaultProtocol + "://" + defaultIp + ":" + defaultPort + "/api/LikeService/SaveProductLike";
            HttpPost post = new HttpPost(postURL);
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("UserId", String.valueOf(userId)));
            params.add(new BasicNameValuePair("ProductId", String.valueOf(productId)));
            UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params, "UTF-8");
            post.setEntity(ent);
            HttpResponse responsePOST = client.execute(post);
            HttpEntity resEntity = responsePOST.getEntity();
            String _response = EntityUtils.toString(resEntity)  ;

            JSONObject jObject = new JSONObject(_response);
        } catch (Exception e) {
            Log.i("onlineErr1", e.toString());
        }
        return "";
    }

    /**
     * Suggestion counterpart of getPlaceLikeById with the same rules: null on a non-200 status,
     * and one guard for both fields.
     */
    public static Inf_likeItem getSuggestLikeById(int profileId, int suggestionId) {
        Inf_likeItem myInf_likeProduct = new Inf_likeItem();
    try {
        String connection = "/api/LikeService/GetUserSuggestionLike?userId=" + String.valueOf(profileId) + "&suggestionId=" + String.valueOf(suggestionId);
        URL url = new URL(defaultProtocol, defaultIp, defaultPort, connection);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        if (conn.getResponseCode() != 200) {
            Log.i("onlineErr", "Couldn't open connection in getLocationNameList()");
            myInf_likeProduct = null;
        } else {
            InputStream stream = conn.getInputStream();
            String jsontext = convertInputStreamToString(stream);
            JSONObject Object = new JSONObject(jsontext);

            try {
                myInf_likeProduct.set_totals(Object.getInt("LikeCount"));
                myInf_likeProduct.set_myLike(Object.getBoolean("UserLike"));
            } catch (Exception e) {
            }


        }

    } catch (Exception e) {
        Log.i("onlineErr", "getRateById:" + e.getMessage());
    }
    return myInf_likeProduct;
}

    /**
     * Sends a new place as a form and returns the reply body, or null on failure. The title goes
     * out as both PerTitle and Title. Optional texts are left out when they equal "null" in any
     * letter case, and each coordinate is left out when it is exactly 0.
     */
    public static String addPlace(placeInfo newPlace) {
        String resultStr=null;
        HttpClient httpClient = new DefaultHttpClient();
        HttpEntity resEntity;
        String postURL = defaultProtocol + "://" + defaultIp + ":" + defaultPort + "/api/ProductService/AddPlace";
        HttpPost httpPost = new HttpPost(postURL);

        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(15);
            // Fields are added in order inside one guard. If a getter returns null and
            // equalsIgnoreCase throws, every later field is dropped but the post still goes out;
            // for example, a null summary sends only the first six fields.
            try {
                nameValuePairs.add(new BasicNameValuePair("UserId", String.valueOf(newPlace.get_userId())));
                nameValuePairs.add(new BasicNameValuePair("SubjectId", String.valueOf(newPlace.getSubjectId())));
                nameValuePairs.add(new BasicNameValuePair("PerTitle", newPlace.getTitle()));
                nameValuePairs.add(new BasicNameValuePair("Title", newPlace.getTitle()));
                nameValuePairs.add(new BasicNameValuePair("Description", newPlace.getDescription()));
                nameValuePairs.add(new BasicNameValuePair("CatNameId", String.valueOf(newPlace.get_catId())));

                if (!newPlace.getSummery().equalsIgnoreCase("null"))
                    nameValuePairs.add(new BasicNameValuePair("Summary", newPlace.getSummery()));
                if (!newPlace.getTime().equalsIgnoreCase("null"))
                    nameValuePairs.add(new BasicNameValuePair("Time", newPlace.getTime()));
                if (!newPlace.getPhone().equalsIgnoreCase("null"))
                    nameValuePairs.add(new BasicNameValuePair("Phone", newPlace.getPhone()));
                if (!newPlace.getWebsite().equalsIgnoreCase("null"))
                    nameValuePairs.add(new BasicNameValuePair("Website", newPlace.getWebsite()));
                if (!newPlace.getMainPic().equalsIgnoreCase("null"))
                    nameValuePairs.add(new BasicNameValuePair("MainPic", newPlace.getMainPic()));
                // PosX and PosY are tested separately, so a PosX of 0 is omitted even when PosY is
                // sent.
                if (newPlace.getPosX()!=0)
                    nameValuePairs.add(new BasicNameValuePair("PosX", String.valueOf(newPlace.getPosX())));
                if (newPlace.getPosY()!=0)
                    nameValuePairs.add(new BasicNameValuePair("PosY", String.valueOf(newPlace.getPosY())));

            } catch (Exception e) {
            }

            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            HttpResponse response1 = httpClient.execute(httpPost);
            resEntity = response1.getEntity();
            resultStr = EntityUtils.toString(resEntity);
            Log.i("Http Response:", response1.toString());
        } catch (ClientProtocolException e) {
            Log.i("onlineErr1", "sendInfo_profile1 " + e.getMessage());
        } catch (Exception e) {
            Log.i("onlineErr1", "sendInfo_profile " + e.getMessage());
        }
        return resultStr;
    }
}
