/*
 * Turns a chosen monthly, quarterly or yearly period into start and end dates formatted as
 * yyyy-MM-dd, and handles report images. The date methods start from a Calendar set to today and
 * pick a quarter or year by index from the shared quarters and years lists. The image methods save
 * a view's drawing cache as a JPEG temp file, stack image files into one bitmap and delete files
 * by path.
 */
package com.garrinix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReportHelper {
	
	/**
	 * Year strings that the YEARLY branches parse as integers; an indexCat of -1 picks the first
	 * entry.
	 */
	public static ArrayList<String> years = new ArrayList<String>(2);
	
	/**
	 * Labels are matched by position: entries 0 to 2 are the first three quarters, and any other
	 * label is the fourth. At least three entries are needed, or the lookup throws.
	 */
	public static final List<String> quarters = new ArrayList<String>();
	public static final List<String> cachedNames = new ArrayList<String>();
	
	public static final List<String> weekLabels = new ArrayList<String>(){      
		   {
		        add("W1");
		        add("W2");
		        add("W3");
		        add("W4");
		    }
	};
	public static final List<String> dayLabels = new ArrayList<String>(){      
		   {
		        add("Mon");
		        add("Tue");
		        add("Wed");
		        add("Thu");
		        add("Fri");
		        add("Sat");
		        add("Sun");
		    }
	};
	
	static {
		new ArrayList<String>(){      
			   {
			        add("WEEKLY");
			        add("DAILY");
			    }
		};
	}

	  /**
	   * indexCat is a 0-based month, quarter or year index; -1 means the current month for MONTHLY
	   * and the first list entry for the other types. The year argument is applied last, so it
	   * sets the result's year in every branch. WEEKLY or an unknown type keeps today's month and
	   * day with only that year replaced.
	   */
	  public String getPeriodEndDate(String type, int indexCat, String year) {
		  Calendar calendar =  Calendar.getInstance();
		 
			int[] indexes = computeIndexes(type);
			
			if (type.equals("MONTHLY")) {	
			  if (indexCat != -1) {
				  int month = indexCat;
				  calendar.set(Calendar.MONTH, month);	
			  }
			  // The day is set to 1 first, so a current day such as the 31st cannot roll a shorter
			  // month over before the maximum is read. indexCat 1 in a leap year yields the 29th
			  // of February.
			  calendar.set(Calendar.DATE, 1);
			  calendar.set(Calendar.YEAR, Integer.parseInt(year));
			  int maxDate = calendar.getActualMaximum(Calendar.DATE);
			  calendar.set(Calendar.DATE, maxDate);
			} else if (type.equals("QUARTERLY")) {
				  
			  if (indexCat == -1) {
			    setQuarterEnd(calendar, quarters.get(0));
			  } else {
				  
			    setQuarterEnd(calendar, quarters.get(indexCat));
			  }
			  
			} else if (type.equals("YEARLY")) {
			  if (indexCat == -1) {
			    calendar.set(Calendar.YEAR, Integer.parseInt(years.get(0)));
			  } else {
			    calendar.set(Calendar.YEAR, Integer.parseInt(years.get(indexCat)));
			  }
			  //12-31
			  calendar.set(Calendar.MONTH, 11);
			  calendar.set(Calendar.DATE, 31);
			  
			} else if (type.equals("WEEKLY")) {
			  int week = indexes[4];
			} 
			
			// Quarter-end months always have 31, 30, 30 or 31 days, so setting the year after
			// setQuarterEnd keeps the chosen day.
			calendar.set(Calendar.YEAR, Integer.parseInt(year));
			Date date = calendar.getTime();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			return dateFormat.format(date);
			

	}  
	  
	 
	  
	  /**
	   * Uses the same index rules as getPeriodEndDate but moves to day 1 of the month, quarter or
	   * year.
	   */
	  public String getPeriodStartDate(String type, int indexCat, String year) {
		  Calendar calendar =  Calendar.getInstance();
		  int[] indexes = computeIndexes(type);
			if (type.equals("MONTHLY")) {
				
			  if (indexCat != -1) {
				  
				  int month = indexCat;
				  
				  calendar.set(Calendar.MONTH, month);	
			  }
			  calendar.set(Calendar.DATE, 1);
			} else if (type.equals("QUARTERLY")) {
				  
			  if (indexCat == -1) {
			    setQuarterStart(calendar, quarters.get(0));   
			  } else {
			    setQuarterStart(calendar, quarters.get(indexCat));
			  }
			  
			} else if (type.equals("YEARLY")) {
			  if (indexCat == -1) {
			    calendar.set(Calendar.YEAR, Integer.parseInt(years.get(0)));
			  } else {
			    calendar.set(Calendar.YEAR, Integer.parseInt(years.get(indexCat)));
			  }
			  
			  calendar.set(Calendar.DAY_OF_YEAR, 1);
			} else if (type.equals("WEEKLY")) {
			  int week = indexes[4];
			} 
			
			
			calendar.set(Calendar.YEAR, Integer.parseInt(year));
			Date date = calendar.getTime();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			return dateFormat.format(date);

	}
	  
	  /**
	   * Returns an array of getPeriodCount slots in which the last 12, 4, 3 or 12 slots hold their
	   * own index and the rest hold 0. MONTHLY gives 37 slots with slots 25 to 36 filled, and an
	   * unknown type gives an empty array.
	   */
	  private int[] computeIndexes(String type) {
		  int period = getPeriodCount(type);
			int[] temp = new int[period];
			if (type.equals("MONTHLY")) {
				float min = period - 12;
				float max = period;
				while (min < max) {
					temp[(int) min] = (int) min;
					min += 1.0;
				}
			} else if (type.equals("QUARTERLY")) {
				float min = period - 4;
				float max = period;
				while (min < max) {
					temp[(int) min] = (int) min;
					min += 1.0;
				}
			} else if (type.equals("YEARLY")) {
				float min = period - 3;
				float max = period;
				while (min < max) {
					temp[(int) min] = (int) min;
					min += 1.0;
				}
			} else if (type.equals("WEEKLY")) {
				float min = period - 12;
				float max = period;
				while (min < max) {
					temp[(int) min] = (int) min;
					min += 1.0;
				}
			} 
			
			return temp;
		}
	  
	  private int getPeriodCount(String type) {
			int period = 0;
			if (type.equals("MONTHLY")) {
				period =  37;
			} else if (type.equals("QUARTERLY")) {
				period =  13;
			} else if (type.equals("YEARLY")) {
				period =  4;
			} else if (type.equals("WEEKLY")) {
				period =  157;
			} 
			
			return period;
		}
		
	  /**
	   * The day is set to 1 before the month changes, which avoids overflow. The calendar then
	   * moves to the quarter's last month (March, June or September, or December for any unmatched
	   * label) and to that month's last day.
	   */
	  private Calendar setQuarterEnd(Calendar calendar, String selectedQtr) {
		  calendar.set(Calendar.DATE, 1);
		  
		  if (selectedQtr.equals(quarters.get(0))) {
			 calendar.set(Calendar.MONTH, 2); 
		  } else if (selectedQtr.equals(quarters.get(1))) {
			  calendar.set(Calendar.MONTH, 5);
		  } else if (selectedQtr.equals(quarters.get(2))) {
			  calendar.set(Calendar.MONTH, 8);
		  } else {
			  calendar.set(Calendar.MONTH, 11);
		  }
		  int maxDate = calendar.getActualMaximum(Calendar.DATE);
		  calendar.set(Calendar.DATE, maxDate);
		  return calendar;
	  }
	  
	  /**
	   * Any label that does not match the first three entries selects October.
	   */
	  private Calendar setQuarterStart(Calendar calendar, String selectedQtr) {
		  if (selectedQtr.equals(quarters.get(0))) {
			 calendar.set(Calendar.MONTH, 0); 
		  } else if (selectedQtr.equals(quarters.get(1))) {
			  calendar.set(Calendar.MONTH, 3);
		  } else if (selectedQtr.equals(quarters.get(2))) {
			  calendar.set(Calendar.MONTH, 6);
		  } else {
			  calendar.set(Calendar.MONTH, 9);
		  }
		  calendar.set(Calendar.DATE, 1);
		  return calendar;
	  }
	  
	  
	  
	  
	  /**
	   * The view must already be measured, because its measured size becomes the exact spec. The
	   * built cache is what saveBitmapToFile copies, and the method returns null if saving throws.
	   */
	  public static File captureViewToFile(View rootView) {
	        rootView.setDrawingCacheEnabled(true);
	        rootView.measure(View.MeasureSpec.makeMeasureSpec(rootView.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
	                View.MeasureSpec.makeMeasureSpec(rootView.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
	        rootView.buildDrawingCache(true);
	        File file = null;
	        try {
	            file = ReportHelper.saveBitmapToFile(rootView, null);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return file;
	    }
	    
	    /**
	     * The first image fixes the width and the row height: three 400x300 images give a 400x900
	     * bitmap with tops at 0, 300 and 600. Images of other sizes are clipped or leave gaps, and
	     * an empty list or an unreadable first file throws.
	     */
	    public static Bitmap mergeImagesVertically(List<String> imagePaths) {
	    	Bitmap mBottomImage = BitmapFactory.decodeFile(imagePaths.get(0));
	    	float mSeconOffset = mBottomImage.getHeight();
			
	        Bitmap resultBitmap = Bitmap.createBitmap(
	                mBottomImage.getWidth(), mBottomImage.getHeight() * imagePaths.size(), Bitmap.Config.ARGB_8888);

	        Canvas canvas = new Canvas(resultBitmap);

	        for(int i = 0; i < imagePaths.size(); i++) {

	            Bitmap mImageBitmap = BitmapFactory.decodeFile(imagePaths.get(i));
	            canvas.drawBitmap(mImageBitmap, 0f, (mSeconOffset * i), null);

	        }

	        return resultBitmap == null ? null : resultBitmap;
	    }
	    
	    public static File saveBitmapToFile(View view, Bitmap bitmap) throws Exception {
	        if (bitmap == null) {
	            bitmap = Bitmap.createBitmap(view.getDrawingCache());
	        }
	        File file = null;
	        try {
	            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
	            // The temp file is named IMAGE_<timestamp>_<random>.jpg and is placed in
	            // BenchmarkImages under the external cache dir.
	            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
	            String imageFileName = "IMAGE_" + timeStamp + "_";
	            String tempStorageDir = AppshellConfiguration.getInstance().getContext().getExternalCacheDir().getAbsolutePath() + "/" + "BenchmarkImages";
	            File storageDir = new File(tempStorageDir);
	            boolean ss = storageDir.mkdirs();
	            try {
	                file = File.createTempFile(imageFileName /* prefix */, ".jpg" /* suffix */, storageDir /* directory */);
	            }catch (IOException e) {
	            	e.printStackTrace();
	            }
	            try {
	                FileOutputStream out = new FileOutputStream(file);
	                try {
	                    out.write(bytes.toByteArray());
	                } finally {
	                    out.close();
	                }
	            } catch (Exception ex) {
	                ex.printStackTrace();
	            }
	        } catch (Exception ee) {
	            ee.printStackTrace();
	        }

	        // Null when the temp file could not be created or an earlier step threw.
	        return file;
	    }
	    
	    /**
	     * Delete results are ignored, so missing paths are skipped silently.
	     */
	    public static void deleteFiles( List<String> paths) {
	    	 for(int i = 0; i < paths.size(); i++) {
	    		 File file = new File(paths.get(i));
	         	file.delete();
	         }
	    }
}
