// Replaces the older backend's period of a search: either end may be unset.
package br.gov.braretro.common;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PeriodRowItem {

    private Date dataInicio;
    private Date dataFim;
}
