/*
 * Parses a JSON shape object into ShapeData: it reads the closed flag and three point lists, then
 * joins each pair of neighbouring vertices with a cubic curve whose control points are the
 * vertices offset by their tangents; a closed shape gets one more curve back to the first vertex.
 */
package app.shape;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import content.ShapeData;
import com.airbnb.lottie.parser.moshi.JsonReader.Options;
import model.CubicCurveData;
import utils.PointMath;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShapeDataParser implements ValueParser {
  public static final ShapeDataParser INSTANCE = new ShapeDataParser();
  /**
   * Switch cases 0 to 3 follow this order of names; other names reach the default branch.
   */
  public static final Options OPTIONS = Options.of("c", "v", "i", "o");

  /**
   * Reads a shape object with the keys c (closed flag), v (vertices), i (in tangents) and
   * o (out tangents).
   */
  @Override
  public final Object parse(JsonReader reader, float scale) throws IOException {
    // The shape object may or may not be wrapped in an array.
    boolean arrayWrapper = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
    if (arrayWrapper) {
      reader.beginArray();
    }

    List<PointF> points = null;
    List<PointF> inTangents = null;
    List<PointF> outTangents = null;

    boolean closed = false;

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case 0:
          closed = reader.nextBoolean();
          break;
        case 1:
          points = JsonUtils.jsonToPoints(reader, scale);
          break;
        case 2:
          inTangents = JsonUtils.jsonToPoints(reader, scale);
          break;
        case 3:
          outTangents = JsonUtils.jsonToPoints(reader, scale);
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();
    // Closes the optional wrapper opened above.
    if (reader.peek() == JsonReader.Token.END_ARRAY) {
      reader.endArray();
    }

    // All three lists are required, though each may be empty.
    if (points == null || inTangents == null || outTangents == null) {
      throw new IllegalArgumentException("Shape data was missing information.");
    }

    // Might be a point shape
    if (points.isEmpty()) {
      // An empty vertex list gives one point at the origin, open and without curves, whatever
      // closed said.
      return new ShapeData(new PointF(), false, Collections.<CubicCurveData>emptyList());
    }

    int length = points.size();
    PointF initialPoint = points.get(0);
    List<CubicCurveData> curves = new ArrayList<>(length);
    for (int i = 1; i < length; i++) {
      PointF vertex = points.get(i);
      PointF previousVertex = points.get(i - 1);

      PointF cp1 = outTangents.get(i - 1);
      PointF cp2 = inTangents.get(i);

      // With v0 (0,0), v1 (10,0), out tangent (3,0) on v0 and in tangent (-3,0) on v1, the curve
      // has control points (3,0) and (7,0) and ends at (10,0).
      PointF shapeCp1 = PointMath.addPoints(previousVertex, cp1);
      PointF shapeCp2 = PointMath.addPoints(vertex, cp2);

      curves.add(new CubicCurveData(shapeCp1, shapeCp2, vertex));
    }

    // Both tangent lists must be at least as long as the vertex list, since get indexes them by
    // vertex; this closing curve runs from the last vertex back to the first.
    if (closed) {
      PointF vertex = points.get(0);
      PointF previousVertex = points.get(length - 1);

      PointF cp1 = outTangents.get(length - 1);
      PointF cp2 = inTangents.get(0);

      PointF shapeCp1 = PointMath.addPoints(previousVertex, cp1);
      PointF shapeCp2 = PointMath.addPoints(vertex, cp2);

      curves.add(new CubicCurveData(shapeCp1, shapeCp2, vertex));
    }

    return new ShapeData(initialPoint, closed, curves);
  }
}
