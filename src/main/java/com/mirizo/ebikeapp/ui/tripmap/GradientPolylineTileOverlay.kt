/*
 * Renders a line through a list of located values as map tiles, coloring each part by where its
 * value sits in a range. The constructor projects every point once to Web Mercator coordinates on
 * a 256-unit world, adds the geodesic midpoint of each segment and keeps each segment's value.
 * getTile then scales those coordinates by zoom and screen density, shifts them into the requested
 * tile, draws the whole trail onto a fresh bitmap and returns it as PNG bytes. renderTrail reads
 * the point list again at draw time, so that list must keep the length it had at construction.
 */
package com.mirizo.ebikeapp.ui.tripmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.util.Range
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import com.google.maps.android.SphericalUtil
import com.google.maps.android.geometry.Point
import com.google.maps.android.projection.SphericalMercatorProjection
import java.io.ByteArrayOutputStream
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Handles overlay of gradient polyline tiles.
 */
class GradientPolylineTileOverlay<T : GradientPolylineTileOverlay.PointHolder>(
    context: Context, private val pointsCollection: PointCollection<T>,
    private var gradientColors: IntArray,
    private var valueRange: Range<Double>,
    private val lineWidth: Int
) : TileProvider {

    interface PointCollection<T : PointHolder> {
        fun getPoints(): List<T>
    }

    interface PointHolder {
        fun getLatLng(): LatLng
        fun getValue(): Double
    }

    class MutPoint {
        var x = 0.0
        var y = 0.0

        /**
         * Turns a projected world point into pixels local to tile (x, y): world coordinates times
         * scale, minus the tile's offset. With zoom 1 and density 2, tileDimension is 512 and
         * scale is 4, so projected x 200 becomes 800 and, in tile x 1, lands at 288.
         */
        operator fun set(point: Point, scale: Float, x: Int, y: Int, tileDimension: Int): MutPoint {
            this.x = point.x * scale - x * tileDimension
            this.y = point.y * scale - y * tileDimension
            return this
        }
    }

    /** Builder for [GradientPolylineTileOverlay] */
    class Builder<T : PointHolder>(val context: Context) {

        /**
         * The default empty collection gives fully transparent tiles.
         */
        var points: PointCollection<T> = object : PointCollection<T> {
            override fun getPoints(): List<T> = emptyList()
        }
        var colors: IntArray = intArrayOf(Color.WHITE, Color.BLACK)
        var range: Range<Double> = Range(0.0, 100.0)
        var lineWidth: Int = 3

        /** Points to draw the line through. */
        fun points(points: PointCollection<T>): Builder<T> =
            this.also { it.points = points }

        /**
         * Colors of the gradient, interpolated accordingly from the minimum value to maximum value.
         */
        fun colors(colors: IntArray): Builder<T> =
            this.also { it.colors = colors }

        /** Value range to transform the data interval into colors. */
        fun range(range: Range<Double>): Builder<T> =
            this.also { it.range = range }

        /** Width of the gradient line to be drawn. */
        fun lineWidth(lineWidth: Int): Builder<T> =
            this.also { it.lineWidth = lineWidth }

        /** Creates and returns a new TileProvider.  */
        fun build(): GradientPolylineTileOverlay<T> =
            GradientPolylineTileOverlay(
                context,
                points,
                colors,
                range,
                lineWidth
            )
    }

    private var trailLatLngs: Array<LatLng?> = arrayOfNulls(0)
    private var projectedPts: Array<Point?> = arrayOfNulls(0)
    private var projectedPtMids: Array<Point?> = arrayOfNulls(0)
    private var values: DoubleArray = DoubleArray(0)

    private var density = context.getResources().getDisplayMetrics().density
    /**
     * Tiles are 256 pixels per density unit, so density 2 gives 512 by 512 bitmaps.
     */
    private var tileDimension = (BASE_TILE_SIZE * density).toInt()
    private lateinit var projection: SphericalMercatorProjection

    init {
        projection = SphericalMercatorProjection(BASE_TILE_SIZE.toDouble())
        calculatePointsAndSpeeds()
    }

    /**
     * Fills the cached arrays in one pass: n points give n projected points and n - 1 midpoints
     * and values, one per segment; max keeps the sizes at zero for an empty list.
     */
    private fun calculatePointsAndSpeeds() {
        val size = pointsCollection.getPoints().size
        trailLatLngs = arrayOfNulls(size)
        projectedPts = arrayOfNulls(size)
        projectedPtMids = arrayOfNulls(max(size - 1, 0))
        values = DoubleArray(max(size - 1, 0))
        var i = 0
        for (p: T in pointsCollection.getPoints()) {
            val ptPos = p.getLatLng()
            trailLatLngs[i] = ptPos
            projectedPts[i] = projection.toPoint(ptPos)
            // Value midpoints between points
            if (i > 0) {
                // The midpoint is taken along the great circle between the two points, then
                // projected; segment i - 1 takes the value of its starting point, so the last
                // point's value is read only when it is the only point.
                val ptMidPos = SphericalUtil.interpolate(pointsCollection.getPoints()[i - 1].getLatLng(), ptPos, 0.5)
                projectedPtMids[i - 1] = projection.toPoint(ptMidPos)
                values[i - 1] = pointsCollection.getPoints()[i - 1].getValue()
            }
            i++
        }
    }

    override fun getTile(x: Int, y: Int, zoom: Int): Tile {
        val bitmap = Bitmap.createBitmap(tileDimension, tileDimension, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val shaderMat = Matrix()
        val gradientPaint = Paint()
        gradientPaint.style = Paint.Style.STROKE
        gradientPaint.strokeWidth = lineWidth * density
        // Butt caps leave gaps at bends, which renderTrail fills with a dot of line width at each
        // interior point.
        gradientPaint.strokeCap = Paint.Cap.BUTT
        gradientPaint.strokeJoin = Paint.Join.ROUND
        gradientPaint.flags = Paint.ANTI_ALIAS_FLAG
        // With no positions the colors are spaced evenly over 0 to 1, the same spacing
        // interpolateColor uses, so gradient and flat strokes agree; drawLine maps this 0 to 1
        // span onto each segment through the local matrix.
        gradientPaint.shader = LinearGradient(0f, 0f, 1f, 0f,
            gradientColors, null, Shader.TileMode.CLAMP)
        gradientPaint.shader.setLocalMatrix(shaderMat)

        val colorPaint = Paint()
        colorPaint.style = Paint.Style.STROKE
        colorPaint.strokeWidth = lineWidth * density
        colorPaint.strokeCap = Paint.Cap.BUTT
        colorPaint.strokeJoin = Paint.Join.ROUND
        colorPaint.flags = Paint.ANTI_ALIAS_FLAG

        // Convert from projected coords (0 - 256) to (0 - tileDimension) where tileDimension is based
        // on the density, scaled by the zoom level
        val scale = (2.0.pow(zoom.toDouble()) * (tileDimension.toFloat() / BASE_TILE_SIZE)).toFloat()
        // Every tile draws the full trail, and the canvas clips whatever falls outside the bitmap.
        renderTrail(canvas, shaderMat, gradientPaint, colorPaint, scale, x, y)
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        return Tile(tileDimension, tileDimension, stream.toByteArray())
    }

    private fun renderTrail(canvas: Canvas, shaderMat: Matrix, gradientPaint: Paint,
                            colorPaint: Paint, scale: Float, x: Int, y: Int) {
        val pts = pointsCollection.getPoints()
        val pt0 = MutPoint()
        val pt1 = MutPoint()
        val pt2 = MutPoint()
        val pt0mid = MutPoint()
        val pt1mid = MutPoint()
        // A single point becomes a filled dot whose diameter is the line width, colored by its own
        // value; the style is set back to stroke afterwards.
        if (pts.size == 1) {
            pt0.set(projectedPts[0]!!, scale, x, y, tileDimension)
            val ratio = getValueProportion(pts[0].getValue())
            colorPaint.style = Paint.Style.FILL
            colorPaint.color = interpolateColor(gradientColors, ratio)
            canvas.drawCircle(pt0.x.toFloat(), pt0.y.toFloat(), colorPaint.strokeWidth / 2f, colorPaint)
            colorPaint.style = Paint.Style.STROKE
        } else if (pts.size == 2) {
            pt0.set(projectedPts[0]!!, scale, x, y, tileDimension)
            pt1.set(projectedPts[1]!!, scale, x, y, tileDimension)
            val value = this.values[0]
            val ratio = getValueProportion(value)
            drawLine(canvas, colorPaint, pt0, pt1, ratio)
        } else {
            // Each pass centers on interior point i - 1 and draws its joint dot plus two halves:
            // from the previous midpoint (point 0 in the first pass) to that point, then on to the
            // next midpoint (the last point in the final pass). A segment's midpoint thus shows
            // its own value and each interior point the mean of its two segments, so colors meet
            // without jumps. An empty list skips this loop and draws nothing.
            for (i in 2 until pts.size) {
                // First and last segments end at projected points, the others at midpoints
                pt0.set(projectedPts[i - 2]!!, scale, x, y, tileDimension) // Prev
                pt1.set(projectedPts[i - 1]!!, scale, x, y, tileDimension) // Cur
                pt2.set(projectedPts[i]!!, scale, x, y, tileDimension)     // Next
                pt0mid.set(projectedPtMids[i - 2]!!, scale, x, y, tileDimension)     // Prev mid
                pt1mid.set(projectedPtMids[i - 1]!!, scale, x, y, tileDimension)     // Next mid
                val value0 = values[i - 2]
                val value1 = values[i - 1]
                val ratio0 = getValueProportion(value0)
                val ratio1mid = getValueProportion((value0 + value1) / 2)
                val ratio1 = getValueProportion(value1)
                colorPaint.style = Paint.Style.FILL
                colorPaint.color = interpolateColor(gradientColors, ratio1mid)
                canvas.drawCircle(pt1.x.toFloat(), pt1.y.toFloat(), colorPaint.strokeWidth / 2f, colorPaint)
                colorPaint.style = Paint.Style.STROKE
                val start = if (i == 2) pt0 else pt0mid   // For prev point
                val end = if (i == pts.size - 1) pt2 else pt1mid   // For next point
                drawLine(canvas, shaderMat, gradientPaint, colorPaint, start, pt1, ratio0, ratio1mid)
                drawLine(canvas, shaderMat, gradientPaint, colorPaint, pt1, end, ratio1mid, ratio1)
            }
        }
    }

    /** Get the value's proportion which will be between 0 and 1. */
    private fun getValueProportion(value: Double): Float =
        ((value - valueRange.lower) / (valueRange.upper - valueRange.lower)).toFloat().coerceIn(0f, 1f)

    /** Interpolate a color. */
    private fun interpolateColor(colors: IntArray, proportion: Float): Int {
        // Each color sits at an evenly spaced position and gets a weight falling linearly to zero
        // one step away, so at most two neighbors contribute; with three colors and proportion
        // 0.75, prop is 1.5 and colors 1 and 2 each get half. Alpha is dropped, so the result is
        // opaque.
        val prop = proportion * (colors.size - 1)
        var r = 0
        var g = 0
        var b = 0
        for (i in colors.indices) {
            val weight = max(1 - abs(prop - i), 0f)
            r += (Color.red(colors[i]) * weight).toInt()
            g += (Color.green(colors[i]) * weight).toInt()
            b += (Color.blue(colors[i]) * weight).toInt()
        }
        return Color.rgb(r, g, b)
    }

    private fun drawLine(
        canvas: Canvas,
        shaderMat: Matrix,
        gradientPaint: Paint,
        colorPaint: Paint,
        pt1: MutPoint,
        pt2: MutPoint,
        ratio1: Float,
        ratio2: Float
    ) {
        // Equal ratios would make ratioScale below a division by zero, so the flat-color path is
        // used instead.
        if (ratio1 == ratio2) {
            drawLine(canvas, colorPaint, pt1, pt2, ratio1)
        } else {
            // The pre-calls compose so a shader x is shifted by -ratio1, scaled by length /
            // (ratio2 - ratio1), moved to pt1 and rotated onto the segment; shader x ratio1 lands
            // on pt1 and ratio2 on pt2. With ratios 0.2 and 0.6 over 40 pixels, the full gradient
            // spans 100 pixels starting 20 before pt1, and CLAMP holds the end colors beyond it.
            shaderMat.reset()
            shaderMat.preRotate(
                Math.toDegrees(atan2(pt2.y - pt1.y, pt2.x - pt1.x)).toFloat(),
                pt1.x.toFloat(), pt1.y.toFloat()
            )
            shaderMat.preTranslate(pt1.x.toFloat(), pt1.y.toFloat())
            val length = sqrt((pt2.x - pt1.x).pow(2.0) + (pt2.y - pt1.y).pow(2.0)).toFloat()
            shaderMat.preScale(length, length)
            val ratioScale = 1f / (ratio2 - ratio1)
            shaderMat.preScale(ratioScale, ratioScale)
            shaderMat.preTranslate(-ratio1, 0f)
            gradientPaint.shader.setLocalMatrix(shaderMat)
            canvas.drawLine(
                pt1.x.toFloat(), pt1.y.toFloat(), pt2.x.toFloat(), pt2.y.toFloat(),
                gradientPaint
            )
        }
    }

    private fun drawLine(
        canvas: Canvas,
        colorPaint: Paint,
        pt1: MutPoint,
        pt2: MutPoint,
        ratio: Float
    ) {
        colorPaint.color = interpolateColor(gradientColors, ratio)
        canvas.drawLine(pt1.x.toFloat(), pt1.y.toFloat(), pt2.x.toFloat(), pt2.y.toFloat(), colorPaint)
    }

    companion object {

        /** Base tile size */
        private const val BASE_TILE_SIZE = 256
    }

}
