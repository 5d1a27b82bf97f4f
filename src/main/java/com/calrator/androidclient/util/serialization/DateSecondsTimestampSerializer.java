/*
 * Writes a Date to JSON as a number of seconds since the epoch with exactly three decimal places.
 */
package com.calrator.androidclient.util.serialization;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

public class DateSecondsTimestampSerializer extends JsonSerializer<Date> {

    @Override
    public void serialize(Date value, JsonGenerator gen, SerializerProvider serializers)
            throws IOException, JsonProcessingException {

        final double seconds = ((double) value.getTime()) / 1000;
        // new BigDecimal(double) keeps the full binary expansion, so setScale rounds it, e.g.
        // 1500000000123 ms becomes 1500000000.123.
        final BigDecimal decimal = new BigDecimal(seconds)
                .setScale(3, RoundingMode.HALF_UP);

        gen.writeNumber(decimal);
    }
}
