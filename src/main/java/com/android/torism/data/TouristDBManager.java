/*
 * Serves a SQLite database of places that ships as an app asset. The constructor copies the asset
 * to a file and opens it when no readable file is found or a fresh copy is requested; otherwise it
 * opens the existing file. Every query method except GetProductCount runs the same cycle on the
 * shared dataBase and cursor fields: reopen the file if the handle is closed, run one query, map
 * the rows into model objects, then close the cursor and the handle. Most text columns are read as
 * raw bytes and decoded as UTF-8, and a null column becomes an empty string. Search pages through
 * filtered results twenty rows at a time using the static lastPos. SetFavoriteProduct is the only
 * method that changes rows.
 */
package com.android.torism.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.torism.utils.utility;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * One handle and one cursor live in instance fields. Every call on an instance therefore goes
 * through the same objects, and most methods leave the handle closed when they return.
 */
public class TouristDBManager extends SQLiteOpenHelper {
	
	/**
	 * Names both the asset that copyDataBase reads and the end of the file path that gets opened.
	 * The same name also goes to the helper, which keeps its own separate file under it.
	 */
	private static final String DATABASE_NAME = "TehranDB.db";
	/**
	 * Handed to the helper as its schema version. onUpgrade does nothing, so raising this number
	 * migrates nothing in the copied file.
	 */
	private static final int versionDB = 2;
	/**
	 * Static, and set again by every constructor. copyDataBase, openDataBase and checkDataBase
	 * each join it to DATABASE_NAME by plain string concatenation, so all three work on the same
	 * path.
	 */
	public static String DATABASE_PATH;
	private final Context dbContext;
	/**
	 * Assigned only in openDataBase. Each constructor path ends in openDataBase, so the field is
	 * non-null once construction returns. openDatabase and closeDatabase depend on that, because
	 * they call isOpen on it.
	 */
	private SQLiteDatabase dataBase;
	/**
	 * Shared by every query method. Each one overwrites it with a new cursor and closes it before
	 * returning, so two queries on one instance must not overlap.
	 */
	private Cursor cursor = null;
	
	/**
	 * With DeleteOldDB false, an existing readable file is opened as it is. With true, the asset
	 * is copied over it even if it exists, so any Favorite values written earlier are lost.
	 */
	public TouristDBManager(Context context,boolean DeleteOldDB) {
		super(context, DATABASE_NAME, null, versionDB);
		dbContext = context;
		// Must be set before checkDataBase, which builds its path from this field.
		DATABASE_PATH = dbContext.getFilesDir().getPath();
		boolean dbExist = checkDataBase();
		if (dbExist && !DeleteOldDB) {
			openDataBase();
		} 
		else {
				this.initSystemCache();
		}
	}
	
	/**
	 * Forces a fresh copy of the asset and reopens it. An IOException from the copy is rethrown as
	 * an Error, not an Exception, so callers that catch only Exception will not see it.
	 */
	public void initSystemCache() {
		// Opening and closing the helper's own database makes the helper create its file before
		// the copy starts. onCreate does nothing, so that file gets no tables. The data served
		// afterwards comes only from the copied file opened by path.
		this.getReadableDatabase().close();
		try {
			copyDataBase();		
			// Reopens so that dataBase points at the freshly written content rather than at any
			// handle opened earlier.
			openDataBase();
		} catch (IOException e) {
			throw new Error("Error copying database");
		}	
	}
	
	/**
	 * Unlike the other queries, this does not call openDatabase and does not close the handle. It
	 * works only while dataBase is still open, as it is right after the constructor. A count query
	 * always yields one row, so an empty table returns 0.
	 */
	public int GetProductCount(){
		String selectSql = "select count(Id) from Product";
		cursor = dataBase.rawQuery(selectSql, null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		
		return count;
	} 


	/**
	 * Does nothing, because the tables come from the copied asset and not from a schema built
	 * here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	/**
	 * Overwrites the target file with the asset, 1024 bytes at a time. If the FileOutputStream
	 * cannot be created, the finally block skips the null output but still closes the input.
	 */
	private void copyDataBase() throws IOException {
		InputStream myInput = dbContext.getAssets().open(DATABASE_NAME);
		String outFileName = DATABASE_PATH + DATABASE_NAME;
		OutputStream myOutput = null;
		try {
		myOutput = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at the end of the stream, which ends the loop. Each chunk writes exactly
		// length bytes, so a short last read never writes stale buffer bytes.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		myOutput.flush();
		} finally {
			if (myOutput != null)
				myOutput.close();
			myInput.close();
		}
	}

	/**
	 * Opens the copied file read-write so that SetFavoriteProduct can update it. If the file
	 * cannot be opened, SQLiteDatabase throws and dataBase keeps its previous value.
	 */
	public void openDataBase() throws SQLException {
		String myPath = DATABASE_PATH + DATABASE_NAME;
		dataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	/**
	 * Tests whether the file exists by trying a read-only open. Any SQLiteException, whether the
	 * file is missing or is not a database, counts as absent. A successful handle is closed at
	 * once, so the check leaves nothing open.
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;

		try {
			String myPath = DATABASE_PATH + DATABASE_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			Log.v("db log", "database doesn't exist");
		}

		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null ? true : false;
	}

	/**
	 * Table names used to build the join queries. Several methods write "Product" and other names
	 * inline instead, so renaming a table means changing both kinds of place.
	 */
	private final static String tblProduct = "Product";
	private final static String tblSubject = "Subject";
	private final static String tblMaterial = "Material";
	private final static String tblSimilar = "Similar";
	private final static String tblCategory = "Category";
	private final static String tblCourse = "Course";
	private final static String tblLocation = "Location";
	private final static String tblPicture = "Picture";
	private final static String tblLocationName = "LocationName";
	private final static String tblCategoryName = "CategoryName";
	private final static String tblPositionName = "PositionName";
	private final static String tblCourseName = "CourseName";

	

	/**
	 * Public and static, so one value is shared by every instance and can be set from outside.
	 * Within this class only Search reads and advances it, and nothing here resets it to 0.
	 */
	public static int lastPos = 0; // for getting next result
	/**
	 * Returns the row at zero-based position recordNum in SQLite's unordered table order. For
	 * example, 0 gives the first row and 4 gives the fifth. A position past the end yields a
	 * placeInfo with no setters called. Phone is not read here, unlike GetProductById.
	 */
	public placeInfo GetProductByN(int recordNum) {
		openDatabase();
		String selectSql = "select * from Product LIMIT 1 OFFSET " + recordNum;
		cursor = dataBase.rawQuery(selectSql, null);
		placeInfo product = new placeInfo();
		if (cursor != null)
			if (cursor.moveToFirst()) {
				product.setId(cursor.getInt(cursor.getColumnIndex("Id")));
				product.setSubjectId(cursor.getInt(cursor.getColumnIndex("SubjectId")));
				// Each text field uses the same pattern: null bytes become an empty string,
				// otherwise the bytes are decoded as UTF-8. Java requires every platform to
				// support UTF-8, so the catch block is not reached in practice.
				try {
					if(cursor.getBlob(cursor.getColumnIndex("Title"))!=null)
						product.setTitle(new String(cursor.getBlob(cursor.getColumnIndex("Title")), "UTF-8"));
					else
						product.setTitle( new String(""));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				try {
					if(cursor.getBlob(cursor.getColumnIndex("PerTitle"))!=null)
						product.setPerTitle(new String(cursor.getBlob(cursor.getColumnIndex("PerTitle")), "UTF-8"));
					else
						product.setPerTitle( new String(""));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				try {
					if(cursor.getBlob(cursor.getColumnIndex("Summery"))!=null)
						product.setSummery(new String(cursor.getBlob(cursor.getColumnIndex("Summery")), "UTF-8"));
					else
						product.setSummery( new String(""));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				try {
					if(cursor.getBlob(cursor.getColumnIndex("Description"))!=null)
						product.setDescription(new String(cursor.getBlob(cursor.getColumnIndex("Description")), "UTF-8"));
					else
						product.setDescription( new String(""));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				try {
					if(cursor.getBlob(cursor.getColumnIndex("Time"))!=null)
						product.setTime(new String(cursor.getBlob(cursor.getColumnIndex("Time")), "UTF-8"));
					else
						product.setTime(new String( ""));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// The null test goes through getBlob but the value is read with getString. A null
				// MainPic becomes an empty string, and otherwise the stored text is used as it is.
				if(cursor.getBlob(cursor.getColumnIndex("MainPic"))!=null)
					product.setMainPic(cursor.getString(cursor.getColumnIndex("MainPic")));
				else
					product.setMainPic(new String(""));
				
				
				try {
					if(cursor.getBlob(cursor.getColumnIndex("Cost"))!=null)
						product.setCost(new String(cursor.getBlob(cursor.getColumnIndex("Cost")), "UTF-8"));
					else
						product.setCost( new String(""));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				

				
				
				// PosX and PosY are read as doubles with no null handling, unlike the text fields
				// above.
				product.setPosX(cursor.getDouble(cursor.getColumnIndex("PosX")));
				product.setPosY(cursor.getDouble(cursor.getColumnIndex("PosY")));
				if(cursor.getBlob(cursor.getColumnIndex("Website"))!=null)
					product.setWebsite(cursor.getString(cursor.getColumnIndex("Website")));
				else
					product.setWebsite( new String(""));
			}
		cursor.close();
		closeDatabase();
		return product;
	}
	
	/**
	 * Uses a bound parameter, so productId needs no quoting. Only the first matching row is
	 * mapped; no match returns a placeInfo with no setters called. This is the only single-product
	 * read that also fills Phone.
	 */
	public placeInfo GetProductById(int productId) {
		openDatabase();
		String selectSql = "select * from Product where Id=?";
		cursor = dataBase.rawQuery(selectSql,
				new String[] { String.valueOf(productId) });
		placeInfo product = new placeInfo();
		if (cursor != null)
			if (cursor.moveToFirst()) {
					product.setId(cursor.getInt(cursor
							.getColumnIndex("Id")));
					
					product.setSubjectId(cursor.getInt(cursor
							.getColumnIndex("SubjectId")));
					try {
						if(cursor.getBlob(cursor.getColumnIndex("Title"))!=null)
							product.setTitle(new String(cursor.getBlob(cursor.getColumnIndex("Title")), "UTF-8"));
						else
							product.setTitle( new String(""));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					try {
						if(cursor.getBlob(cursor.getColumnIndex("PerTitle"))!=null)
							product.setPerTitle(new String(cursor.getBlob(cursor.getColumnIndex("PerTitle")), "UTF-8"));
						else
							product.setPerTitle( new String(""));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					try {
						if(cursor.getBlob(cursor.getColumnIndex("Summery"))!=null)
							product.setSummery(new String(cursor.getBlob(cursor.getColumnIndex("Summery")), "UTF-8"));
						else
							product.setSummery( new String(""));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					try {
						if(cursor.getBlob(cursor.getColumnIndex("Description"))!=null)
							product.setDescription(new String(cursor.getBlob(cursor.getColumnIndex("Description")), "UTF-8"));
						else
							product.setDescription( new String(""));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					try {
						if(cursor.getBlob(cursor.getColumnIndex("Phone"))!=null)
							product.setPhone(new String(cursor.getBlob(cursor.getColumnIndex("Phone")), "UTF-8"));
						else
							product.setPhone( new String(""));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					try {
						if(cursor.getBlob(cursor.getColumnIndex("Time"))!=null)
							product.setTime(new String(cursor.getBlob(cursor.getColumnIndex("Time")), "UTF-8"));
						else
							product.setTime(new String( ""));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					if(cursor.getBlob(cursor.getColumnIndex("MainPic"))!=null)
						product.setMainPic(cursor.getString(cursor.getColumnIndex("MainPic")));
					else
						product.setMainPic(new String(""));
					
					
					try {
						if(cursor.getBlob(cursor.getColumnIndex("Cost"))!=null)
							product.setCost(new String(cursor.getBlob(cursor.getColumnIndex("Cost")), "UTF-8"));
						else
							product.setCost( new String(""));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					

					
					
					product.setPosX(cursor.getDouble(cursor.getColumnIndex("PosX")));
					product.setPosY(cursor.getDouble(cursor.getColumnIndex("PosY")));
					if(cursor.getBlob(cursor.getColumnIndex("Website"))!=null)
						product.setWebsite(cursor.getString(cursor.getColumnIndex("Website")));
					else
						product.setWebsite( new String(""));
				}	
			
			
		cursor.close();
		closeDatabase();
		return product;
	}
	
		/**
		 * Loads every Product row into memory in SQLite's unordered table order. It maps the same
		 * fields as GetProductByN, without Phone.
		 */
		public List<placeInfo> GetProductList() {
		openDatabase();
		
		String selectSql = "select * from Product";
		 					
		cursor = dataBase.rawQuery(selectSql, null);
		List<placeInfo> productList = new ArrayList<placeInfo>();
		// moveToFirst returns false on an empty result, so the do-while body never runs and an
		// empty list is returned.
		if (cursor.moveToFirst()) {
			do {
					placeInfo product = new placeInfo();

					product.setId(cursor.getInt(cursor.getColumnIndex("Id")));
					
					product.setSubjectId(cursor.getInt(cursor.getColumnIndex("SubjectId")));
					
					try {
						if(cursor.getBlob(cursor.getColumnIndex("Title"))!=null)
							product.setTitle(new String(cursor.getBlob(cursor.getColumnIndex("Title")), "UTF-8"));
						else
							product.setTitle( new String(""));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					try {
						if(cursor.getBlob(cursor.getColumnIndex("PerTitle"))!=null)
							product.setPerTitle(new String(cursor.getBlob(cursor.getColumnIndex("PerTitle")), "UTF-8"));
						else
							product.setPerTitle( new String(""));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					try {
						if(cursor.getBlob(cursor.getColumnIndex("Summery"))!=null)
							product.setSummery(new String(cursor.getBlob(cursor.getColumnIndex("Summery")), "UTF-8"));
						else
							product.setSummery( new String(""));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					
					try {
						if(cursor.getBlob(cursor.getColumnIndex("Description"))!=null)
							product.setDescription(new String(cursor.getBlob(cursor.getColumnIndex("Description")), "UTF-8"));
						else
							product.setDescription( new String(""));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					try {
						if(cursor.getBlob(cursor.getColumnIndex("Time"))!=null)
							product.setTime(new String(cursor.getBlob(cursor.getColumnIndex("Time")), "UTF-8"));
						else
							product.setTime(new String( ""));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					if(cursor.getBlob(cursor.getColumnIndex("MainPic"))!=null)
						product.setMainPic(cursor.getString(cursor.getColumnIndex("MainPic")));
					else
						product.setMainPic(new String(""));
					
					
					
					try {
						if(cursor.getBlob(cursor.getColumnIndex("Cost"))!=null)
							product.setCost(new String(cursor.getBlob(cursor.getColumnIndex("Cost")), "UTF-8"));
						else
							product.setCost( new String(""));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					

					
					
					
					product.setPosX(cursor.getDouble(cursor.getColumnIndex("PosX")));
					product.setPosY(cursor.getDouble(cursor.getColumnIndex("PosY")));
					if(cursor.getBlob(cursor.getColumnIndex("Website"))!=null)
						product.setWebsite(cursor.getString(cursor.getColumnIndex("Website")));
					else
						product.setWebsite( new String(""));
					productList.add(product);
				
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		closeDatabase();
		return productList;
	}
	
	/**
	 * Same mapping as GetProductList, limited to rows whose SubjectId equals the bound subjectId.
	 * An unknown id gives an empty list.
	 */
	public List<placeInfo> GetProductListBySubjectId(int subjectId) {
		openDatabase();
		
		String selectSql = "select * from Product "
							+ "where SubjectId=?";
		
		cursor = dataBase.rawQuery(selectSql,
				new String[] { String.valueOf(subjectId) });
		List<placeInfo> productList = new ArrayList<placeInfo>();
		if (cursor.moveToFirst()) {
			do {
					placeInfo product = new placeInfo();

					product.setId(cursor.getInt(cursor.getColumnIndex("Id")));
					
					product.setSubjectId(cursor.getInt(cursor.getColumnIndex("SubjectId")));
					
					try {
						if(cursor.getBlob(cursor.getColumnIndex("Title"))!=null)
							product.setTitle(new String(cursor.getBlob(cursor.getColumnIndex("Title")), "UTF-8"));
						else
							product.setTitle( new String(""));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					try {
						if(cursor.getBlob(cursor.getColumnIndex("PerTitle"))!=null)
							product.setPerTitle(new String(cursor.getBlob(cursor.getColumnIndex("PerTitle")), "UTF-8"));
						else
							product.setPerTitle( new String(""));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					try {
						if(cursor.getBlob(cursor.getColumnIndex("Summery"))!=null)
							product.setSummery(new String(cursor.getBlob(cursor.getColumnIndex("Summery")), "UTF-8"));
						else
							product.setSummery( new String(""));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					
					try {
						if(cursor.getBlob(cursor.getColumnIndex("Description"))!=null)
							product.setDescription(new String(cursor.getBlob(cursor.getColumnIndex("Description")), "UTF-8"));
						else
							product.setDescription( new String(""));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					try {
						if(cursor.getBlob(cursor.getColumnIndex("Time"))!=null)
							product.setTime(new String(cursor.getBlob(cursor.getColumnIndex("Time")), "UTF-8"));
						else
							product.setTime(new String( ""));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					if(cursor.getBlob(cursor.getColumnIndex("MainPic"))!=null)
						product.setMainPic(cursor.getString(cursor.getColumnIndex("MainPic")));
					else
						product.setMainPic(new String(""));
					
					
					
					try {
						if(cursor.getBlob(cursor.getColumnIndex("Cost"))!=null)
							product.setCost(new String(cursor.getBlob(cursor.getColumnIndex("Cost")), "UTF-8"));
						else
							product.setCost( new String(""));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					

					
					
					
					product.setPosX(cursor.getDouble(cursor.getColumnIndex("PosX")));
					product.setPosY(cursor.getDouble(cursor.getColumnIndex("PosY")));
					if(cursor.getBlob(cursor.getColumnIndex("Website"))!=null)
						product.setWebsite(cursor.getString(cursor.getColumnIndex("Website")));
					else
						product.setWebsite( new String(""));
					productList.add(product);
				
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		closeDatabase();
		return productList;
	}
	
	/**
	 * SubjectName is read with getString, not decoded from bytes, so a null column stays null in
	 * the Subject.
	 */
	public List<Subject> GetSubjectList() {
		openDatabase();
		String selectSql = "select * from Subject";
		cursor = dataBase.rawQuery(selectSql, null);
		List<Subject> subjectList = new ArrayList<Subject>();
		if (cursor.moveToFirst()) {
			do {
				Subject subject = new Subject();
				subject.setId(cursor.getInt(cursor.getColumnIndex("Id")));
				subject.setSubjectName(cursor.getString(cursor.getColumnIndex("SubjectName")));
				subjectList.add(subject);
			}
			 while (cursor.moveToNext()); 
		}
		cursor.close();
		closeDatabase();
		return subjectList;
	}
	
	
	
	/**
	 * The inner join drops any Material row whose PosNameId has no PositionName row. Only
	 * Material.* supplies an Id column, so the Id read below is the Material's own.
	 */
	public List<Material> GetMaterialList(int productId) {
		openDatabase();
		String selectSql = "select " + tblMaterial + ".*, " + tblPositionName + ".PositionName from " + tblMaterial + " inner join "
							+ tblPositionName + " on "	+ tblMaterial + "."
							+ "PosNameId = " + tblPositionName + "." 
							+ "Id where ProductId=?";
		cursor = dataBase.rawQuery(selectSql,
				new String[] { String.valueOf(productId) });
		List<Material> materialList = new ArrayList<Material>();
		if (cursor.moveToFirst()) {
			do {
				Material material = new Material();
				material.setId(cursor.getInt(cursor.getColumnIndex("Id")));
				
				material.setProductId(cursor.getInt(cursor.getColumnIndex("ProductId")));
				
				material.setMatId(cursor.getInt(cursor.getColumnIndex("MatId")));
				
				material.setPosNameId(cursor.getInt(cursor.getColumnIndex("PosNameId")));
				
				material.setPositionName(cursor.getString(cursor.getColumnIndex("PositionName")));
				
				try {
					if(cursor.getBlob(cursor.getColumnIndex("Description"))!=null)
						material.setDescription(new String(cursor.getBlob(cursor.getColumnIndex("Description")), "UTF-8"));
					else
						material.setDescription( new String(""));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				materialList.add(material);
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		closeDatabase();
		return materialList;
	}
	
	/**
	 * Maps only the first Material row for the product, without the join. PositionName is
	 * therefore never set here, and no match returns an empty Material.
	 */
	public Material GetMaterial(int productId) {
		openDatabase();
		String selectSql = "select * from " + tblMaterial + " where ProductId=?";
		cursor = dataBase.rawQuery(selectSql, new String[] { String.valueOf(productId) } );
		Material material = new Material();
		if (cursor != null)
			if (cursor.moveToFirst()) {
				material.setId(cursor.getInt(cursor.getColumnIndex("Id")));
				
				material.setProductId(cursor.getInt(cursor.getColumnIndex("ProductId")));
				
				material.setMatId(cursor.getInt(cursor.getColumnIndex("MatId")));
				
				material.setPosNameId(cursor.getInt(cursor.getColumnIndex("PosNameId")));
				try {
					if(cursor.getBlob(cursor.getColumnIndex("Description"))!=null)
						material.setDescription(new String(cursor.getBlob(cursor.getColumnIndex("Description")), "UTF-8"));
					else
						material.setDescription( new String(""));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
			}
		cursor.close();
		closeDatabase();
		return material;
	}
	
	/**
	 * SimId is joined to Product.Id, so PerTitle is the title of the similar place, not of
	 * productId. Similar rows that point to a missing product are dropped by the inner join.
	 */
	public List<Similar> GetSimilarList(int productId) {
		openDatabase();
		String selectSql = "select " + tblSimilar + ".*, " + tblProduct + ".PerTitle from " + tblSimilar + " inner join "
							+ tblProduct + " on "	+ tblSimilar + "."
							+ "SimId = " + tblProduct + "." + "Id "
							+ "where ProductId=?"; // products and similars
		cursor = dataBase.rawQuery(selectSql,
				new String[] { String.valueOf(productId) });
		List<Similar> similarList = new ArrayList<Similar>();
		if (cursor.moveToFirst()) {
			do {
				Similar similar = new Similar();
				similar.setId(cursor.getInt(cursor.getColumnIndex("Id")));
				
				similar.setProductId(cursor.getInt(cursor.getColumnIndex("ProductId")));
				
				similar.setSimId(cursor.getInt(cursor.getColumnIndex("SimId")));
				
				try {
					if(cursor.getBlob(cursor.getColumnIndex("PerTitle"))!=null)
						similar.setProductTitle(new String(cursor.getBlob(cursor.getColumnIndex("PerTitle")), "UTF-8"));
					else
						similar.setProductTitle( new String(""));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				similarList.add(similar);
			} while (cursor.moveToNext());
		}
		cursor.close();
		closeDatabase();
		return similarList;
	}
	
	/**
	 * CatNameId is joined to CategoryName.Id to attach the readable name. Category rows with no
	 * matching name row are left out.
	 */
	public List<Category> GetCategoryList(int productId) {
		openDatabase();
		String selectSql = "select " + tblCategory + ".*, " + tblCategoryName + ".CategoryName from " + tblCategory + " inner join "
							+ tblCategoryName + " on "	+ tblCategory + "."
							+ "CatNameId = " + tblCategoryName + "." + "Id "
							+ "where ProductId=?";
		cursor = dataBase.rawQuery(selectSql,
				new String[] { String.valueOf(productId) });
		List<Category> categoryList = new ArrayList<Category>();
		if (cursor.moveToFirst()) {
			do {
				Category category = new Category();
				category.setId(cursor.getInt(cursor.getColumnIndex("Id")));
				
				category.setProductId(cursor.getInt(cursor.getColumnIndex("ProductId")));
				
				category.setCatNameId(cursor.getInt(cursor.getColumnIndex("CatNameId")));
				
				try {
					if(cursor.getBlob(cursor.getColumnIndex("CategoryName"))!=null)
						category.setCategoryName(new String(cursor.getBlob(cursor.getColumnIndex("CategoryName")), "UTF-8"));
					else
						category.setCategoryName( new String(""));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				categoryList.add(category);
			} while (cursor.moveToNext());
		}
		cursor.close();
		closeDatabase();
		return categoryList;
	}
	
	/**
	 * CourseId is matched against CourseName.Id, not against a Course row id. Course rows with no
	 * matching name are dropped.
	 */
	public List<Course> GetCourseList(int productId) {
		openDatabase();
		String selectSql = "select " + tblCourse + ".*, " + tblCourseName + ".CourseName from " + tblCourse + " inner join " 
							+ tblCourseName + " on "	+ tblCourse + "."
							+ "CourseId = " + tblCourseName + "." + "Id "
							+ "where ProductId=?";
		cursor = dataBase.rawQuery(selectSql,
				new String[] { String.valueOf(productId) });
		List<Course> CourseList = new ArrayList<Course>();
		if (cursor.moveToFirst()) {
			do {
				Course course = new Course();
				course.setId(cursor.getInt(cursor.getColumnIndex("Id")));
				
				course.setProductId(cursor.getInt(cursor.getColumnIndex("ProductId")));
				
				course.setCourseId(cursor.getInt(cursor.getColumnIndex("CourseId")));
				
				try {
					if(cursor.getBlob(cursor.getColumnIndex("CourseName"))!=null)
						course.setCourseName(new String(cursor.getBlob(cursor.getColumnIndex("CourseName")), "UTF-8"));
					else
						course.setCourseName( new String(""));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				CourseList.add(course);
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		closeDatabase();
		return CourseList;
	}
	
	/**
	 * The inner join leaves out Location rows whose LocNameId has no LocationName entry.
	 */
	public List<Location> GetLocationList(int productId) {
		openDatabase();
		// Only Location's own columns plus the name and Icon of LocationName, so Id is Location.Id
		// and Icon is LocationName.Icon for the getColumnIndex below.
		String selectSql = "select " + tblLocation + ".*, "+tblLocationName+".LocationName, "+tblLocationName+".Icon from " + tblLocation + " inner join " 
							+ tblLocationName + " on "	+ tblLocation + "."
							+ "LocNameId = " + tblLocationName + "." + "Id "
							+ "where ProductId=?";
		cursor = dataBase.rawQuery(selectSql,
				new String[] { String.valueOf(productId) });
		List<Location> locationList = new ArrayList<Location>();
		if (cursor.moveToFirst()) {
			do {
				Location location = new Location();
				location.setId(cursor.getInt(cursor.getColumnIndex("Id")));
				
				location.setProductId(cursor.getInt(cursor.getColumnIndex("ProductId")));

				location.setLocNameId(cursor.getInt(cursor.getColumnIndex("LocNameId")));
				
				try {
					if(cursor.getBlob(cursor.getColumnIndex("LocationName"))!=null)
						location.setLocationName(new String(cursor.getBlob(cursor.getColumnIndex("LocationName")), "UTF-8"));
					else
						location.setLocationName( new String(""));
					// Icon is read inside the same try block as LocationName. A null Icon becomes
					// an empty string, and otherwise the text is used as it is.
					if(cursor.getBlob(cursor.getColumnIndex("Icon"))!=null)
						location.setIcon(cursor.getString(cursor.getColumnIndex("Icon")));
					else
						location.setIcon(new String(""));
					
					
					
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				
				locationList.add(location);
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		closeDatabase();
		return locationList;
	}

	/**
	 * PictureName is read with getString, so a null column stays null. Rows come back in SQLite's
	 * unordered order.
	 */
	public List<Picture> GetPictureList(int productId) {
		openDatabase();
		String selectSql = "select * from " + tblPicture 
							+ " where ProductId=?";
		cursor = dataBase.rawQuery(selectSql,
				new String[] { String.valueOf(productId) });
		List<Picture> pictureList = new ArrayList<Picture>();
		if (cursor.moveToFirst()) {
			do {
				Picture picture = new Picture();
				picture.setId(cursor.getInt(cursor.getColumnIndex("Id")));
				
				picture.setProductId(cursor.getInt(cursor.getColumnIndex("ProductId")));

				picture.setPictureName(cursor.getString(cursor.getColumnIndex("PictureName")));
				
				pictureList.add(picture);
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		closeDatabase();
		return pictureList;
	}
	
	/**
	 * The only list here with an explicit order: rows are sorted by the SortOrder column,
	 * ascending.
	 */
	public List<LocationName> GetAllLocationNames() {
		openDatabase();
		String selectSql = "select * from " + tblLocationName +" order by SortOrder ";
		cursor = dataBase.rawQuery(selectSql, null);
		List<LocationName> locationNameList = new ArrayList<LocationName>();
		if (cursor.moveToFirst()) {
			do {
				LocationName locationName = new LocationName();
				locationName.setId(cursor.getInt(cursor.getColumnIndex("Id")));
				
				try {
					if(cursor.getBlob(cursor.getColumnIndex("LocationName"))!=null)
						locationName.setLocationName(new String(cursor.getBlob(cursor.getColumnIndex("LocationName")), "UTF-8"));
					else
						locationName.setLocationName( new String(""));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				if(cursor.getBlob(cursor.getColumnIndex("Icon"))!=null)
					locationName.setIcon(cursor.getString(cursor.getColumnIndex("Icon")));
				else
					locationName.setIcon(new String(""));
				
				locationNameList.add(locationName);
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		closeDatabase();
		return locationNameList;
	}
	
	/**
	 * Returns every CategoryName row, unordered. A null Icon becomes an empty string.
	 */
	public List<CategoryName> GetAllCategoryNames() {
		openDatabase();
		String selectSql = "select * from " + tblCategoryName;
		cursor = dataBase.rawQuery(selectSql, null);
		List<CategoryName> categoryNameList = new ArrayList<CategoryName>();
		if (cursor.moveToFirst()) {
			do {
				CategoryName categoryName = new CategoryName();
				categoryName.setId(cursor.getInt(cursor.getColumnIndex("Id")));
				
				try {
					if(cursor.getBlob(cursor.getColumnIndex("CategoryName"))!=null)
						categoryName.setCategoryName(new String(cursor.getBlob(cursor.getColumnIndex("CategoryName")), "UTF-8"));
					else
						categoryName.setCategoryName( new String(""));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				if(cursor.getBlob(cursor.getColumnIndex("Icon"))!=null)
					categoryName.setIcon(cursor.getString(cursor.getColumnIndex("Icon")));
				else
					categoryName.setIcon(new String(""));
				
				categoryNameList.add(categoryName);
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		closeDatabase();
		return categoryNameList;
	}
	
	/**
	 * Returns every PositionName row, unordered. A null name becomes an empty string.
	 */
	public List<PositionName> GetAllPositionNames() {
		openDatabase();
		String selectSql = "select * from " + tblPositionName;
		cursor = dataBase.rawQuery(selectSql, null);
		List<PositionName> positionNameList = new ArrayList<PositionName>();
		if (cursor.moveToFirst()) {
			do {
				PositionName positionName = new PositionName();
				positionName.setId(cursor.getInt(cursor.getColumnIndex("Id")));
				try {
					if(cursor.getBlob(cursor.getColumnIndex("PositionName"))!=null)
						positionName.setPositionName(new String(cursor.getBlob(cursor.getColumnIndex("PositionName")), "UTF-8"));
					else
						positionName.setPositionName( new String(""));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				positionNameList.add(positionName);
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		closeDatabase();
		return positionNameList;
	}	
	
	/**
	 * Returns every CourseName row, unordered. A null name becomes an empty string.
	 */
	public List<CourseName> GetCourseNameList() {
		openDatabase();
		String selectSql = "select * from " + tblCourseName;
		cursor = dataBase.rawQuery(selectSql, null);
		List<CourseName> courseNameList = new ArrayList<CourseName>();
		if (cursor.moveToFirst()) {
			do {
				CourseName courseName = new CourseName();
				courseName.setId(cursor.getInt(cursor.getColumnIndex("Id")));
			
				try {
					if(cursor.getBlob(cursor.getColumnIndex("CourseName"))!=null)
						courseName.setCourseName(new String(cursor.getBlob(cursor.getColumnIndex("CourseName")), "UTF-8"));
					else
						courseName.setCourseName( new String(""));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				courseNameList.add(courseName);
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		closeDatabase();
		return courseNameList;
	}
	
	/**
	 * Builds one SQL query from the optional filters, reads one page of up to 20 distinct
	 * products, and hands that page with currentx and CurrentY to utility.GetProductsNearby, whose
	 * result is returned. Filters combine with AND. Values inside one id list combine with OR. A
	 * null or empty list adds no condition.
	 */
	public List<placeInfo> Search(String name,
			ArrayList<Integer> courses, ArrayList<Integer> locations, ArrayList<Integer> categories, 
			ArrayList<Integer> materials, int favorite, double currentx, double CurrentY) {
		String selectSql = "";
		List<placeInfo> productList =new ArrayList<placeInfo>();
		try{
		openDatabase();
		
		// 0 and -1 both mean no favorite filter, so any other value filters on Favorite equal to
		// that value.
		if (favorite == 0)
			favorite = -1;
		// The left outer joins can repeat a product once per matching Course, Location, Category
		// or Material row, and distinct folds those repeats back into one row. The "1=1" lets
		// every filter below start with " and" whether or not an earlier filter was added.
		selectSql = "select distinct Product.Id,PerTitle,MainPic,Phone,Product.Description,Favorite,PosX,PosY "
					   + "from Product "
					   + "left outer join Course on Product.Id = Course.ProductId "
					   + "left outer join Location on Product.Id = Location.ProductId "
					   + "left outer join Category on Product.Id = Category.ProductId "
					   + "left outer join Material on Product.Id = Material.ProductId "  
					   + "where 1=1 ";
		
		List<String> selectArgs = new ArrayList<String>();
		// Matches name anywhere in Title or PerTitle through two bound parameters. SQLite LIKE
		// ignores case only for ASCII letters, and % or _ inside name keep their wildcard meaning.
		if (name!=null && !name.equals("")) {
			selectSql = selectSql + " and (";
			selectSql = selectSql + " Title like ?"
					+ " or PerTitle like ?)";
			selectArgs.add("%" + name + "%");
			selectArgs.add("%" + name + "%");
		}
		
		// For example, favorite = 1 appends " and ( Favorite = 1)". The int is written into the
		// SQL text, not bound.
		if (favorite != -1){
			selectSql = selectSql + " and (";
			selectSql = selectSql + " Favorite = "+favorite+")";
		}
		
		int arrLen;
		int i;
		// arrLen counts the ids still to come, so "or" goes only between ids. For example, [3, 5]
		// appends " and ( CourseId = 3 or  CourseId = 5)". Products with no Course row have a null
		// CourseId and are filtered out once this clause exists.
		if(courses != null && courses.size()>0){
			arrLen = courses.size();
			selectSql = selectSql + " and (";
			for (i = 0; i < courses.size(); i++) {
				selectSql = selectSql + " CourseId = " + courses.get(i);
				arrLen--;
				if (arrLen > 0)
					selectSql = selectSql + " or ";
				
			}	
			selectSql = selectSql + ")";
		}	
		
		// Same OR-list as courses, tested against Location.LocNameId.
		if(locations != null && locations.size()>0){
			arrLen = locations.size();
			selectSql = selectSql + " and (";
			for (i = 0; i < locations.size(); i++) {
				selectSql = selectSql + " LocNameId = " + locations.get(i);
				arrLen--;
				if (arrLen > 0)
					selectSql = selectSql + " or ";
				
			}	
			selectSql = selectSql + ")";
		}	
		
		// Same OR-list, tested against Category.CatNameId.
		if(categories != null && categories.size()>0){
			arrLen = categories.size();
			selectSql = selectSql + " and (";
			for (i = 0; i < categories.size(); i++) {
				selectSql = selectSql + " CatNameId = " + categories.get(i);
				arrLen--;
				if (arrLen > 0)
					selectSql = selectSql + " or ";
				
			}
			selectSql = selectSql + ")";
		}
		
		// Same OR-list, tested against Material.PosNameId.
		if(materials != null && materials.size()>0){
			arrLen = materials.size();
			selectSql = selectSql + " and (";
			for (i = 0; i < materials.size(); i++) {
				selectSql = selectSql + " PosNameId = " + materials.get(i);
				arrLen--;
				if (arrLen > 0)
					selectSql = selectSql + " or ";
				
			}
			selectSql = selectSql + ") ";
		}

		// LIMIT/OFFSET must come after every filter. lastPos advances by 20 once the page is read,
		// even when it comes back short or empty. For example, the third call reads rows 40 to 59.
		selectSql = selectSql + " LIMIT 20 OFFSET " + lastPos;
		// selectArgs holds either 0 or 2 values, matching the number of ? placeholders added by
		// the name filter.
		cursor = dataBase.rawQuery(selectSql, selectArgs.toArray(new String[0]));
		if (cursor.moveToFirst()) {
			do {
				placeInfo product = new placeInfo();

				product.setId(cursor.getInt(cursor
						.getColumnIndex("Id")));

				try {
					if(cursor.getBlob(cursor.getColumnIndex("PerTitle"))!=null)
						product.setPerTitle(new String(cursor.getBlob(cursor.getColumnIndex("PerTitle")), "UTF-8"));
					else
						product.setPerTitle( new String(""));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				// Any exception while reading PosX or PosY is swallowed, leaving that coordinate
				// unset rather than dropping the product.
				try {
					product.setPosX(cursor.getDouble(cursor
							.getColumnIndex("PosX")));
				} catch (Exception e) {
				}

				try {
					product.setPosY(cursor.getDouble(cursor
							.getColumnIndex("PosY")));
				} catch (Exception e) {
				}
				
				try {
					if(cursor.getBlob(cursor.getColumnIndex("Description"))!=null)
						product.setDescription(new String(cursor.getBlob(cursor.getColumnIndex("Description")), "UTF-8"));
					else
						product.setDescription( new String(""));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				try {
					if(cursor.getBlob(cursor.getColumnIndex("Phone"))!=null)
						product.setPhone(new String(cursor.getBlob(cursor.getColumnIndex("Phone")), "UTF-8"));
					else
						product.setPhone( new String(""));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
					
				if(cursor.getBlob(cursor.getColumnIndex("MainPic"))!=null)
					product.setMainPic(cursor.getString(cursor.getColumnIndex("MainPic")));
				else
					product.setMainPic(new String(""));

				productList.add(product);
			} while (cursor.moveToNext());
		}
		// Sits after the cursor loop, so a query that throws leaves lastPos unchanged.
		lastPos = lastPos + 20;
		}finally{
			// The cursor and handle are closed even when building or running the query throws. In
			// that case the exception propagates and GetProductsNearby is not reached.
			if (cursor != null)
				cursor.close();
			closeDatabase();
		}
		
		return utility.GetProductsNearby(currentx, CurrentY,
				productList);

	}
	
	/**
	 * Writes the favorite value into Product.Favorite for the given Id. If no row has that Id,
	 * nothing changes, and the update count is not checked.
	 */
	public void SetFavoriteProduct(int productId, int favorite){
		openDatabase();
		final String Id = "Id";
		
		ContentValues values = new ContentValues();
		values.put("Favorite", favorite);
		dataBase.update(tblProduct, values, Id + " = ?", new String[] { String.valueOf(productId) });
		
		closeDatabase();
	}
	
	/**
	 * Uses an inner join without distinct, so a product with two Location rows for the same
	 * LocNameId appears twice. Coordinates that fail to read are skipped, as in Search.
	 */
	public List<placeInfo> GetProductsByLocationId(int locNameId) {
		openDatabase();
		String selectSql = "select Product.Id,PerTitle,PosX,PosY,Description from " + tblProduct + " inner join " + tblLocation
							+ " on "	+ tblProduct + ".Id = " + tblLocation + ".ProductId "
							+ "where LocNameId=?";
		cursor = dataBase.rawQuery(selectSql,
				new String[] { String.valueOf(locNameId) });
		List<placeInfo> productList = new ArrayList<placeInfo>();
		if (cursor.moveToFirst()) {
			do {
					placeInfo product = new placeInfo();
					product.setId(cursor.getInt(cursor
							.getColumnIndex("Id")));
					
					try {
						if(cursor.getBlob(cursor.getColumnIndex("PerTitle"))!=null)
							product.setPerTitle(new String(cursor.getBlob(cursor.getColumnIndex("PerTitle")), "UTF-8"));
						else
							product.setPerTitle( new String(""));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					try {
						product.setPosX(cursor.getDouble(cursor
								.getColumnIndex("PosX")));
					} catch (Exception e) {
					}

					try {
						product.setPosY(cursor.getDouble(cursor
								.getColumnIndex("PosY")));
					} catch (Exception e) {
					}
					
					try {
						if(cursor.getBlob(cursor.getColumnIndex("Description"))!=null)
							product.setDescription(new String(cursor.getBlob(cursor.getColumnIndex("Description")), "UTF-8"));
						else
							product.setDescription( new String(""));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					productList.add(product);
				
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		closeDatabase();
		return productList;
	}
	

	/**
	 * Closes only an open handle, so a second call does nothing.
	 */
	private void closeDatabase() {
		if (dataBase.isOpen()) {
			dataBase.close();
		}

	}

	/**
	 * Reopens the handle only when it is closed and checkDataBase finds the file. If the file is
	 * gone, dataBase stays closed and the caller's query runs against it as is.
	 */
	private void openDatabase() {
		if (!dataBase.isOpen()) {
			boolean dbExist = checkDataBase();
			if (dbExist) {
				openDataBase();
			}

		}
	}
	

}
