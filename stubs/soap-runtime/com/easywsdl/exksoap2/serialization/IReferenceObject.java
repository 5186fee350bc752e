// Replacement for the exksoap2 runtime, which no registry serves: an object loaded from a reply element.
package com.easywsdl.exksoap2.serialization;

public interface IReferenceObject {
    Object getOriginalXmlSource();
}
