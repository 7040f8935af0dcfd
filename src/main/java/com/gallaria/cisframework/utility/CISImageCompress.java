/*
 * Shrinks an image file until its JPEG encoding fits a byte budget, then writes it to an output
 * path. compressImage compares the file's size with the budget. A file under budget is copied
 * unchanged by copyFile. Otherwise it picks target dimensions, turns them into a decode sample
 * size with calculateInSampleSize and decodes a downsampled bitmap. It then re-encodes at falling
 * JPEG quality until the bytes fit and saves them with saveImageToTempFolder.
 */
package com.gallaria.cisframework.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.util.Log;

import com.gallaria.cisframework.CISApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class CISImageCompress {

    static final String TAG = "CISImageCompress";

    /**
     * Returns true only when the output file holds data no larger than maxSizeB. Bad input, decode
     * failure, out-of-memory, failed saves and budgets unreachable even at quality 1 all return
     * false.
     */
    public static boolean compressImage(String inputImagePath, String outputImagePath, long maxSizeB, Context context) {
        if (inputImagePath == null) {
            CISApplication.LogE(TAG, "Compression failed. inputImagePath is null!");
            return false;
        }
        if (outputImagePath == null) {
            CISApplication.LogE(TAG, "Compression failed. outputImagePath is null!");
            return false;
        }
        if (context == null) {
            CISApplication.LogE(TAG, "Compression failed. context is null!");
            return false;
        }

        CISApplication.LogD(TAG, "maxSize(B) = " + maxSizeB);

        File inputImageFile = new File(inputImagePath);
        if(!inputImageFile.exists()){
            CISApplication.LogE(TAG, "Compression failed. File at " + inputImagePath + " not exist!");
            return false;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(inputImagePath,options);
        int reqHeight= options.outHeight;
        int reqWidth = options.outWidth;
        // The decoder reports -1 when it cannot read the size. EXIF width and length are then used
        // (1 if absent) and written back into options so that calculateInSampleSize sees them.
        if (reqHeight == -1 || reqWidth == -1) {
            try {
                ExifInterface exif = new ExifInterface(inputImagePath);
                reqWidth = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 1);
                reqHeight = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 1);
                options.outWidth = reqWidth;
                options.outHeight = reqHeight;
            } catch (IOException e) {
                CISApplication.LogE(TAG, e);
                return false;
            }
        }

        float fileRatio=inputImageFile.length()/(float)maxSizeB;
        CISApplication.LogD(TAG, "Image size = " + inputImageFile.length() +"(B)");
        CISApplication.LogD(TAG, "max size = " + maxSizeB + "(B)");
        CISApplication.LogD(TAG, "FileRatio = " + fileRatio);

        // Area is cut in proportion to the excess beyond twice the budget. For example, an 8 MB
        // file with a 1 MB budget gives a ratio of 8 and a factor of 4, so each side is divided by
        // 2. Between 1 and 2 the target stays the full size and only quality reduction is used.
        if(fileRatio>2f){
            double factor = fileRatio/2f;
            reqHeight = (int) (reqHeight/(float)Math.sqrt(factor));
            reqWidth = (int) (reqWidth/(float)Math.sqrt(factor));
        }

        if(fileRatio<1){
            CISApplication.LogE(TAG, "No compression required." );
            try {
                copyFile(inputImagePath, outputImagePath);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        //inSampleSize
        options.inSampleSize = calculateInSampleSize(options,reqWidth,reqHeight);
        CISApplication.LogD(TAG, "inSampleSize = " + options.inSampleSize );

        // With bounds-only mode off, the next decode returns real pixels at the chosen sample
        // size.
        options.inJustDecodeBounds = false;

        options.inDither = false;
        options.inTempStorage = new byte[16 * 1024];

        Bitmap bitmapFile=null;
        try {
            bitmapFile = BitmapFactory.decodeFile(inputImagePath, options);
        }catch (OutOfMemoryError e){
            e.printStackTrace();
            Log.e(TAG, "OutOfMemoryError occurred while extracting the Image.", e);
            return false;
        }
        // decodeFile returns null rather than throwing when the data cannot be decoded.
        if (bitmapFile == null) {
            CISApplication.LogE(TAG, "Compression failed. Could not decode " + inputImagePath);
            return false;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int compressRatio = 100;
        bitmapFile.compress(Bitmap.CompressFormat.JPEG, compressRatio, bos);

        int counter = 0;
        // Each pass re-encodes the same bitmap at a lower quality until the output fits the
        // budget.
        while (maxSizeB < bos.toByteArray().length ){

            // The quality step grows with how far the output overshoots. For r = size/max, the
            // step is (int)(10 - 1/(r - 0.9)) + 1. At r = 2 the step is 9 + 1 = 10. At r = 1.1 it
            // is 5 + 1 = 6. Close to r = 1 it is 1, and it never exceeds 11.
            compressRatio=compressRatio-(int)(10-1/(bos.toByteArray().length/(float)maxSizeB+(1/10f-1f))) - 1;

            if(compressRatio < 1){
                compressRatio =1;
            }

            bos.reset();
            bitmapFile.compress(Bitmap.CompressFormat.JPEG, compressRatio, bos);
            if(CISApplication.getLogVerb()) {
                CISApplication.LogD(TAG, "compressRatio: " + compressRatio + " ---- size: " + bos.toByteArray().length + "B");
            }

            // Quality cannot go below 1, so if it still doesn't fit, the loop would never end
            // without this exit.
            if(compressRatio == 1 && maxSizeB < bos.toByteArray().length){
                return false;
            }

            counter++;
        }
        long compressedImageSize = bos.toByteArray().length;
        CISApplication.LogD(TAG, "compressed times: " + counter);

        if (!saveImageToTempFolder(bos,outputImagePath)) {
            CISApplication.LogE(TAG, "Compression failed. Could not save " + outputImagePath);
            return false;
        }

        CISApplication.LogD(TAG, String.format("Compressed the image at %s, saved at %s" , inputImagePath , outputImagePath));
        CISApplication.LogD(TAG, String.format("size %s(B) -> %s(B)", inputImageFile.length(), compressedImageSize));

        try {
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Writes the whole buffer to the path and reports success. Either exception is printed and
     * gives false.
     */
    private static boolean saveImageToTempFolder(ByteArrayOutputStream baos,String saveFilePath){
        File file = new File(saveFilePath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            baos.writeTo(fos);
            fos.flush();
            fos.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            try {
                fos.close();
            } catch (IOException ignored) {
            }
        }
        return false;
    }

    /**
     * The sample size is the rounded smaller of the height and width ratios. It is then raised
     * until the decoded pixel count is at most twice the requested count. For example, a 4000x3000
     * source with a 2000x1500 target gives 2: 12M/4 = 3M, which is not above 6M.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        final int srcHeight = options.outHeight;
        final int srcWidth = options.outWidth;
        int inSampleSize = 1;

        if (srcHeight > reqHeight || srcWidth > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) srcHeight / (float) reqHeight);
            final int widthRatio = Math.round((float) srcWidth / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        final float totalPixels = srcWidth * srcHeight;
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;
        // Anything more than 2x the requested pixels we'll sample down further
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }


        return inSampleSize;
    }

    @SuppressWarnings("resource")
    public static void copyFile(String sourceFile, String destinationFile) throws IOException {
        File srcFile = new File(sourceFile);
        File dstFile = new File(destinationFile);
        if(!dstFile.getParentFile().exists()) {
            dstFile.getParentFile().mkdirs();
        }
        if(!dstFile.exists()) {
            dstFile.createNewFile();
        }
        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = new FileInputStream(srcFile).getChannel();
            destination = new FileOutputStream(dstFile).getChannel();
            destination.transferFrom(source, 0, source.size());
        } finally {
            if(source != null) {
                source.close();
            }
            if(destination != null) {
                destination.close();
            }
        }
    }

}
