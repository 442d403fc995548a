/*
 * Builds QR code images as Android bitmaps and can stamp a smaller image in their centre.
 * generateBitmap asks ZXing for a module matrix at the requested pixel size and paints it black on
 * white. addLogo returns a new bitmap with the logo shrunk and centred on top, and it needs a
 * non-null QR bitmap, so a null from generateBitmap must be checked first.
 */
package com.xf.lyqy.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class CreatQRCode
{
    public static Bitmap generateBitmap(String content, int widthPix , int heightPix)
    {
        QRCodeWriter writer = new QRCodeWriter();

        try
        {
            //用于设置QR二维码参数
            Map<EncodeHintType,String> map = new HashMap<EncodeHintType,String>();
            map.put(EncodeHintType.CHARACTER_SET,"utf-8");//设置字符编码

            //参数顺序分别为：编码内容，编码类型,生成图片宽度，生成图片高度，设置参数
            BitMatrix bm = writer.encode(content,BarcodeFormat.QR_CODE,widthPix,
                    heightPix,map);

            //接着定义一个宽高等于设置图片的像素数组:
            int[] pixels = new int[widthPix*heightPix];//原始像素数组

            //开始利用二维码数据创建Bitmap图片，分别设为黑（白）:
            for( int y = 0; y<heightPix;y++ )
            {
                for( int x = 0; x<widthPix ;x++ )
                {
                    if( bm.get(x,y) )
                    {
                        // Cell (x, y) goes to pixels[y*widthPix+x] in row-major order, e.g. x=3,
                        // y=2 at width 200 lands at index 403; RGB_565 has no alpha, so 0 shows as
                        // black.
                        pixels[y*widthPix+x]=0;//黑色
                    }
                    else
                        pixels[y*widthPix+x]=0xffffffff;//白色
                }
            }
            //创建Bitmap对象:
            Bitmap bitmap = Bitmap.createBitmap(pixels,0,widthPix,widthPix
                    ,heightPix, Bitmap.Config.RGB_565);

            return  bitmap;


        } catch (WriterException e)
        {
            e.printStackTrace();
        }
        // Reached only when encoding throws WriterException, so callers get null rather than an
        // exception.
        return null;
    }


    public static Bitmap addLogo(Bitmap qrBitmp, Bitmap logobitmap) {

        int qr_width = qrBitmp.getWidth();
        int qr_height = qrBitmp.getHeight();
        int logo_width = logobitmap.getWidth();
        int logo_height = logobitmap.getHeight();

        //Create a new Bitmap containg the qr bitmap and logo at center
        Bitmap qr_logo_bitmap = Bitmap.createBitmap(qr_width, qr_height, Bitmap.Config.ARGB_8888);
        Canvas canvas_qrlogo = new Canvas(qr_logo_bitmap);
        canvas_qrlogo.drawBitmap(qrBitmp, 0f, 0f, null);
        canvas_qrlogo.save(Canvas.ALL_SAVE_FLAG);

        float scale_ratio_inverse = 1.0f ;
        // The divisor doubles until both logo sides fit within a fifth of the QR sides (integer
        // division), e.g. QR 500 and logo 300: limit 100, 300 and then 150 are too big, 75 fits,
        // so the logo is drawn at one quarter size.
        while (((logo_width/scale_ratio_inverse) > (qr_width/5)) || ((logo_height/scale_ratio_inverse) > (qr_height/5))){
            //Logo's width or height is larger than 1/5 of qrcode's width or height
            scale_ratio_inverse = scale_ratio_inverse*2.0f ;
        }
        float scale_ratio = (float) 1.0 / scale_ratio_inverse ;
        canvas_qrlogo.scale(scale_ratio, scale_ratio, qr_width/2, qr_height/2);

        float logo_left = (qr_width - logo_width)/2;
        float logo_top = (qr_height - logo_height)/2;
        canvas_qrlogo.drawBitmap(logobitmap, logo_left, logo_top, null);
        canvas_qrlogo.restore();

        return qr_logo_bitmap;
    }

}
