/*
 * Shows bitmaps in ImageViews through one shared instance: a memory LRU cache is checked first,
 * and misses are queued for a background HandlerThread. That thread decodes urls containing
 * "sdcard" or "storage" as local files and looks any other url up in the disk cache. Requests wait
 * on a stack, so the newest is served first, and sendRequest hands only one at a time to the
 * loader, recording it in mRequestQueue and clearing mImageLoaderIdle. The loader posts its result
 * to a main-thread handler, which takes the head of mRequestQueue and sets the bitmap only if the
 * view's tag still equals that url. That handler then marks the loader idle and sends the next
 * request; results are cached under the url, or under url plus width plus height when a size was
 * given.
 */
package com.xf.lyqy.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.xf.lyqy.app.QYApplication;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Stack;

public class ImageManager2 {
    /**
     * Byte limit handed to DiskLruCache.openCache for the thumbnails directory: 1024 * 1024 * 20 =
     * 20,971,520.
     */
    private static final int DISK_CACHE_SIZE = 1024 * 1024 * 20; // 20MB
    /**
     * Codes for messages to the loader thread; MSG_REPLY goes the other way, to the main-thread
     * handler.
     */
    private static final int MSG_REQUEST = 1;
    private static final int MSG_REPLY = 2;
    private static final int MSG_STOP = 3;
    private static final String DISK_CACHE_SUBDIR = "thumbnails";
    private static ImageManager2 imageManager;
    /**
     * Pending requests, kept as a Stack so the most recently queued view loads first; queueImage
     * keeps at most one entry per ImageView.
     */
    private Stack<ImageRef> mImageQueue = new Stack<ImageRef>();
    /**
     * Requests already handed to the loader, in send order; the reply handler pairs each reply
     * with the head entry, which holds because only one request is out at a time.
     */
    private Queue<ImageRef> mRequestQueue = new LinkedList<ImageRef>();
    private Handler mImageLoaderHandler;
    /**
     * True when no request is at the loader; sendRequest clears it and the reply handler sets it
     * again.
     */
    private boolean mImageLoaderIdle = true;
    /**
     * Set true by the loader when a sized local file is decoded or a fetched bitmap is cached,
     * read by the reply handler to choose the fade, and reset to false after a shown image.
     */
    private boolean isFromNet = true;
    public LruCache<String, Bitmap> mMemoryCache;
    public DiskLruCache mDiskCache;
    private static QYApplication myapp;

    public static ImageManager2 from(Context context) {
        //ImageManager必须在UI线程实例化，否则其中的Handler无法工作
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Cannot instantiate outside UI thread.");
        }
        // Only the application context is kept, so once it and the instance exist, later calls
        // ignore their context argument and the singleton never holds an Activity.
        if (myapp == null) {
            myapp = (QYApplication) context.getApplicationContext();
        }
        if (imageManager == null) {
            imageManager = new ImageManager2(myapp);
        }
        return imageManager;
    }

    private ImageManager2(Context context) {
        //Use 1/8th of the available memory (capped at 32MB) for this memory cache
        final int memClass = ((ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE)).getMemoryClass();
        // Capacity is in bytes, to match sizeOf: a 64 MB memory class is capped to 32, giving 32 *
        // 1048576 / 8 = 4,194,304 bytes; a 24 MB class gives 3,145,728.
        final int cacheSize = 1024 * 1024 * Math.min(memClass, 32) / 8;

        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Each entry weighs its pixel bytes, row stride times height, so the LRU evicts by
                // memory used rather than by entry count.
                return (bitmap.getRowBytes() * bitmap.getHeight());
            }
        };

        File cacheDir = DiskLruCache.getDiskCacheDir(context, DISK_CACHE_SUBDIR);
        mDiskCache = DiskLruCache.openCache(context, cacheDir, DISK_CACHE_SIZE);
    }

    /**
     * 设置图片
     */
    public void displayImage(ImageView imageView, String url, int defaultResId) {
        if (imageView == null) return;

        // A view already tagged with this url returns at once, so binding the same url again does
        // not clear the view or queue a second load, even while the first is still pending.
        if (imageView.getTag() != null && imageView.getTag().toString().equals(url))
            return;

        // A negative defaultResId leaves the view's image and background untouched; otherwise the
        // placeholder goes into the background only when none is set, and the foreground is
        // cleared.
        if (defaultResId >= 0) {
            if (imageView.getBackground() == null)
                imageView.setBackgroundResource(defaultResId);

            imageView.setImageDrawable(null); // Remove trace of last different image
        }
        // A null or empty url returns after the placeholder step without changing the tag.
        if (url == null || url.equals(""))
            return;

        //Save the image url for verification
        imageView.setTag(url);
        // The tag, set before any lookup, is what the reply handler compares against later to drop
        // results for a view that has since been given another url.
        Bitmap bitmap = mMemoryCache.get(url);

        if (bitmap != null) { // exists in memory cache
            setImageBitmap(imageView, bitmap, false/*fromNet*/);
        } else { // store image path to be loaded queue
            // A url with no '.' gives no file path, so nothing is queued and the view keeps its
            // placeholder with the tag already set.
            String filePath = urlToFilePath(url);
            if (filePath == null)
                return;

            queueImage(new ImageRef(imageView, url, filePath, defaultResId));
        }
    }

    /**
     * 设置图片
     */
    public void displayImage(ImageView imageView, String url, int defaultResId, int width, int height) {
        // Unlike the three-argument form, there is no early return when the tag already equals
        // url, so every call resets the placeholder and queues again on a memory-cache miss.
        if (imageView == null) return;
        if (defaultResId >= 0) {
            if (imageView.getBackground() == null)
                imageView.setBackgroundResource(defaultResId);

            imageView.setImageDrawable(null); // Remove trace of last different image
        }
        if (url == null || url.equals(""))
            return;

        //Save the image url for verification
        imageView.setTag(url);
        Bitmap bitmap = mMemoryCache.get(url);

        if (bitmap != null) { // exists in memory cache
            setImageBitmap(imageView, bitmap, false/*fromNet*/);
        } else { // store image path to be loaded queue
            String filePath = urlToFilePath(url);
            if (filePath == null)
                return;

            // Width and height travel with the request; the loader crops to them only when both
            // are nonzero.
            queueImage(new ImageRef(imageView, url, filePath, defaultResId, width, height));
        }
    }

    /**
     * 加入加载队列，同一ImageView之前未处理的请求会被移除
     */
    public void queueImage(ImageRef imageRef) {
        ImageRef imageRef2;
        Iterator<ImageRef> iterator = mImageQueue.iterator();

        // Removes every pending request for the same view, compared by identity, before pushing,
        // so a reused view loads only its latest url.
        while (iterator.hasNext()) {
            imageRef2 = iterator.next();
            if (imageRef2.imageView == imageRef.imageView) {
                iterator.remove();
            }
        }

        mImageQueue.push(imageRef);
        sendRequest();
    }

    private void sendRequest() {
        //initialize ImageLoaderThread/Handler
        if (mImageLoaderHandler == null) {
            // The loader thread is started on the first request and then reused for all later
            // ones, since this branch runs only while mImageLoaderHandler is null.
            HandlerThread handlerThread = new HandlerThread("image_loader");
            handlerThread.start();
            mImageLoaderHandler = new ImageLoaderHandler(handlerThread.getLooper());
        }

        // Only one request may be at the loader: while mImageLoaderIdle is false, new requests
        // wait on the stack until the reply handler calls back in.
        if (mImageLoaderIdle && mImageQueue.size() > 0) {
            ImageRef imageRef = mImageQueue.pop();
            Message msg = mImageLoaderHandler.obtainMessage(MSG_REQUEST, imageRef);
            mImageLoaderHandler.sendMessage(msg);
            mImageLoaderIdle = false;
            // Recorded so the reply handler can tell which view this result belongs to.
            mRequestQueue.add(imageRef);
        }
    }

    /**
     * 设置图片并添加渐变动画
     */
    private void setImageBitmap(ImageView imageView, Bitmap bitmap, boolean fromNet) {
        // Results marked fromNet fade in over 300 ms from transparent with cross-fade on; others
        // are set directly.
        if (fromNet) {
            TransitionDrawable td = new TransitionDrawable(new Drawable[]{
                    new ColorDrawable(Color.TRANSPARENT),
                    new BitmapDrawable(bitmap)
            });

            td.setCrossFadeEnabled(true);
            imageView.setImageDrawable(td);

            td.startTransition(300);
        } else
            imageView.setImageBitmap(bitmap);
    }

    /**
     * url到文件路径
     */
    public String urlToFilePath(String url) {
        int index = url.lastIndexOf('.');
        if (index == -1)
            return null;

        return myapp.getCacheDir().toString() + "/" + MD5.Md5(url) + url.substring(index);
    }

    public void stop() {
        // Only pending requests are discarded; one already at the loader still completes and
        // replies, and the loader thread keeps running.
        mImageQueue.clear();
    }

    /**
     * ImageLoaderHandler in ImageLoaderThread
     */
    class ImageLoaderHandler extends Handler {
        public ImageLoaderHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null)
                return;

            Bitmap bitmap = null;

            switch (msg.what) {
                case MSG_REQUEST:
                    // A missing or wrong-type payload breaks out and still sends a reply with no
                    // bitmap, so the main thread frees the loader.
                    if (msg.obj == null || !(msg.obj instanceof ImageRef))
                        break;

                    ImageRef imageRef = (ImageRef) msg.obj;
                    String argUrl = imageRef.url;

                    if (argUrl == null)
                        return;

                    // The check ignores case; a matching url is decoded straight from that path,
                    // and the others are looked up in the disk cache by url.
                    if (argUrl.toLowerCase().contains("sdcard") ||
                            argUrl.toLowerCase().contains("storage")) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 1;
                        // This first decode only fills outWidth and outHeight; no pixel memory is
                        // allocated until the second decode below.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(argUrl, options);
                        // Integer division: 1000x1000 gives 4,000,000/2,000,000 = 2. Anything
                        // under about 500,000 pixels gives 0, which the decoder treats like 1.
                        // The factor divides width and height each, so the square root of the
                        // area ratio is used, rounded up: 1000x1000 still gives 2.
                        options.inSampleSize = (int) Math.ceil(Math.sqrt((options.outHeight * options.outWidth * 4) / 2000000));
                        options.inJustDecodeBounds = false;
                        bitmap = BitmapFactory.decodeFile(argUrl, options);

                        if (imageRef.width != 0 && imageRef.height != 0) {
                            // extractThumbnail scales and center-crops to exactly width by height,
                            // and OPTIONS_RECYCLE_INPUT recycles the full-size decode.
                            bitmap = ThumbnailUtils.extractThumbnail(bitmap, imageRef.width, imageRef.height,
                                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                            isFromNet = true;
                        }
                    } else {
                        bitmap = mDiskCache.get(argUrl);
                    }

                    if (bitmap != null) {
                        if (imageRef.width != 0 && imageRef.height != 0) {
                            // Sized results are keyed by url with width and height appended, so
                            // "a.jpg" at 100 by 200 becomes "a.jpg100200"; an existing entry under
                            // the key is kept, not replaced.
                            if (mMemoryCache.get(argUrl + imageRef.width + imageRef.height) == null) {
                                mMemoryCache.put(argUrl + imageRef.width + imageRef.height, bitmap);
                            }
                        } else {
                            if (mMemoryCache.get(argUrl) == null) {
                                mMemoryCache.put(argUrl, bitmap);
                            }
                        }
                        // A bitmap found locally or in the disk cache skips the byte-array step
                        // and goes straight to the reply.
                        break;
                    }

                    //Load and cache image into memory
                    try {
                        byte data[] = loadByteArrayFromNetwork(argUrl);
                        // With no bytes the case breaks to the reply with a null bitmap, which the
                        // main thread ignores apart from freeing the loader.
                        if (data == null)
                            break;

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 1;
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(data, 0, data.length, options);

                        int allPiex = options.outHeight * options.outWidth * 4;
                        int maxSize = 1200000;
                        if (allPiex > maxSize) {
                            options.inSampleSize = 2;
                        }

                        options.inJustDecodeBounds = false;
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

                        if (imageRef.width != 0 && imageRef.height != 0) {
                            bitmap = ThumbnailUtils.extractThumbnail(bitmap, imageRef.width, imageRef.height,
                                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                        }
                        if (bitmap == null)
                            break;

                        if (argUrl != null) {
                            try {
                                if (imageRef.width != 0 && imageRef.height != 0) {
                                    mDiskCache.put(argUrl + imageRef.width + imageRef.height, bitmap);
                                    mMemoryCache.put(argUrl + imageRef.width + imageRef.height, bitmap);
                                } else {
                                    mDiskCache.put(argUrl, bitmap);
                                    mMemoryCache.put(argUrl, bitmap);
                                }
                                isFromNet = true;
                            } catch (OutOfMemoryError e) {

                            }
                        }
                    } catch (OutOfMemoryError e) {
                        bitmap = null;
                    }

                    break;
                case MSG_STOP:
                    // Stops the loader thread's Looper and returns without a reply.
                    Looper.myLooper().quit();
                    return;
                default:
                    return;
            }

            //Tell MainThread to imageView.setImageBitmap(bitmap)
            if (mImageManagerHandler != null) {
                msg = mImageManagerHandler.obtainMessage(MSG_REPLY, bitmap);
                mImageManagerHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Width and height default to 0, which the loader treats as keep the decoded size; a resize
     * needs both nonzero.
     */
    class ImageRef {
        String url;
        String filePath;
        int resId;
        ImageView imageView;
        int width = 0;
        int height = 0;

        ImageRef(ImageView imageView, String url, String filePath, int resId) {
            this.imageView = imageView;
            this.url = url;
            this.filePath = filePath;
            this.resId = resId;
        }

        ImageRef(ImageView imageView, String url, String filePath, int resId, int width, int height) {
            this.imageView = imageView;
            this.url = url;
            this.filePath = filePath;
            this.resId = resId;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Handle successful message in MainThread
     */
    private Handler mImageManagerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case MSG_REPLY:
                        // The head of mRequestQueue is the request this reply answers, since
                        // sendRequest adds one entry per message and waits for this reply before
                        // sending another.
                        ImageRef imageRef = mRequestQueue.remove();

                        if (imageRef == null || imageRef.imageView == null || imageRef.imageView.getTag() == null
                                || imageRef.url == null)
                            break;

                        if (msg.obj == null || !(msg.obj instanceof Bitmap))
                            break;

                        Bitmap bitmap = (Bitmap) msg.obj;

                        if (bitmap == null)
                            break;

                        //Verify outdated data
                        if (imageRef.url.equals((String) imageRef.imageView.getTag())) {
                            // A view whose tag has changed since queueing now belongs to another
                            // url, so this bitmap is not applied to it.
                            setImageBitmap(imageRef.imageView, bitmap, isFromNet);

                            // The fade flag is cleared after each shown image, so later results
                            // are set without fading unless the loader sets the flag again.
                            isFromNet = false;
                        }

                        break;
                }
            }

            // Runs for every message, matched or not, so a dropped or empty reply still frees the
            // loader for the next request.
            mImageLoaderIdle = true;
            //Continue requesting another image
            if (mImageLoaderHandler != null)
                sendRequest();
        }
    };

    /**
     * 网络图片加载未启用，始终返回null
     */
    private byte[] loadByteArrayFromNetwork(String url) {
        return null;
    }
}
